/*
 * Stand-in for the interface that the data binding compiler generates into an app: this build runs
 * no such compiler, and the app's binding uses no binding adapters that would add members here.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
