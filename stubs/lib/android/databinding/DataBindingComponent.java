/* Stand-in for the data binding runtime (not served at the version this code was generated for). */
package android.databinding;

public interface DataBindingComponent {
}
