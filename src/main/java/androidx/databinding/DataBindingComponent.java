package androidx.databinding;

/**
 * The component the data-binding runtime passes to the app's bindings. The app's layouts use no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
