/*
 * Callback taking a selected string, handed on to each thumbnail holder.
 */
package app.adapter;

public interface OnItemSelectListener {
    public void onItemSelected(String str);
}
