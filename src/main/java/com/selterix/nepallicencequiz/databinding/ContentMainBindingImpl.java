/*
 * Concrete binding for layout content_main; it looks up no views and registers zero observable
 * fields with the base binding.
 */
package com.selterix.nepallicencequiz.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ContentMainBindingImpl extends ContentMainBinding {
    public ContentMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
