// Stand-in: the data binding compiler generates this interface per app; no artifact holds it.
package androidx.databinding;

public interface DataBindingComponent {}
