package android.databinding;

/**
 * Component handed to every binding. All binding adapters of this app (Bindings) and of the
 * data binding adapters library are static, so it declares no instance getters; the default
 * component is null.
 */
public interface DataBindingComponent {
}
