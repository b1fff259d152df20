package com.elvarix.tbzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvarix.libtransport.bean.TransportListBean;
import com.elvarix.libtransport.bean.TransportType;
import com.elvarix.libtransport.manager.TransportData;
import com.elvarix.libtransport.utils.MediaFileUtil;
import com.elvarix.tbzs.R;
import com.elvarix.tbzs.adapter.ManageListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the records of every type that were sent (extra "index" 0, state 0) or received (1,
 * state 1), newest first; a tap opens the file as the records screen does.
 */
public class InventoryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private final List<TransportListBean> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);
        int state = getIntent().getIntExtra("index", 0);
        for (TransportType type : TransportType.values()) {
            for (TransportListBean bean : TransportData.getHistoryList(type)) {
                if (bean.getState() == state) {
                    records.add(bean);
                }
            }
        }
        // Dates are "yyyy-MM-dd HH:mm:ss", so they sort as text; the stable sort keeps later rows
        // first within one second.
        Collections.reverse(records);
        Collections.sort(records, (a, b) -> b.getDate().compareTo(a.getDate()));

        ((TextView) findViewById(R.id.inv_txt_title)).setText(state == 0 ? "已发送" : "已接收");
        ((TextView) findViewById(R.id.inv_txt_count)).setText(records.isEmpty() ? "暂无传输记录" : "共" + records.size() + "条传输记录");
        ListView list = findViewById(R.id.inv_data_list);
        list.setAdapter(new ManageListAdapter(this, records));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TransportListBean bean = records.get(i);
        MediaFileUtil.openFile(this, new File(bean.getPath()), bean.getType(), bean.getState());
    }
}
