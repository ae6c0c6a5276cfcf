package app.ui.pager;

/**
 * Receives a page index on selection and a separate dismissal notice.
 */
public interface SelectionCallback {
    public void onSelected(int page);

    public void onDismiss();
}
