package app.ui.pager;

/**
 * Receives the position of the item chosen in a list, and a separate dismissal notice.
 */
public interface SelectionCallback {
    public void onSelected(int position);

    public void onDismiss();
}
