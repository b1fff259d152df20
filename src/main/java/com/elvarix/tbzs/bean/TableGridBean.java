package com.elvarix.tbzs.bean;

/**
 * One icon of a tab grid and whether it is the selected tab.
 */
public class TableGridBean {
    private int pic;
    private boolean selected;

    public TableGridBean(int pic, boolean selected) {
        this.pic = pic;
        this.selected = selected;
    }

    public int getPic() {
        return pic;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
