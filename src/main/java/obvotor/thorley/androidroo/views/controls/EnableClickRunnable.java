package obvotor.thorley.androidroo.views.controls;

/**
 * Re-enables clicks on the owner's image once the delay posted by ImageTransitionToggle.onClick
 * elapses.
 */
class EnableClickRunnable implements Runnable {
    final ImageTransitionToggle owner;

    EnableClickRunnable(ImageTransitionToggle owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.imageView.setClickable(true);
    }
}
