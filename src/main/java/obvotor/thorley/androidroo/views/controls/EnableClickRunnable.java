package obvotor.thorley.androidroo.views.controls;

/**
 * Re-enables clicks on the toggle's image once the delay posted by ImageTransitionToggle.onClick
 * elapses.
 */
class EnableClickRunnable implements Runnable {
    final ImageTransitionToggle toggle;

    EnableClickRunnable(ImageTransitionToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void run() {
        this.toggle.imageView.setClickable(true);
    }
}
