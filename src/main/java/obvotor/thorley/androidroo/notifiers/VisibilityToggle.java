package obvotor.thorley.androidroo.notifiers;

/** VisibilityNotifier under the name the controls2 set uses. */
public interface VisibilityToggle extends VisibilityNotifier {
}
