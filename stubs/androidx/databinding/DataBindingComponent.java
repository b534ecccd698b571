// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served here).
// The generated interface lists instance binding adapters; the bindings of this app use only static
// adapters, so it is empty and the bindings receive null.
package androidx.databinding;

public interface DataBindingComponent {
}
