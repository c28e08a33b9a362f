package com.dradario.guitartuner.coroutines;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class FragmentViewBindingKt {
   // The binding is cached as a tag on the fragment's view, keyed by the property name's hash code.
   @SuppressWarnings("unchecked")
   public static final <T extends f.v.a> ReadOnlyProperty<Fragment, T> viewBinding(final Fragment fragment, final Function1<? super View, ? extends T> init) {
      Intrinsics.checkNotNullParameter(fragment, "$this$viewBinding");
      Intrinsics.checkNotNullParameter(init, "init");
      return new ReadOnlyProperty<Fragment, T>() {
         @Override
         public T getValue(Fragment thisRef, KProperty<?> property) {
            Intrinsics.checkNotNullParameter(thisRef, "thisRef");
            Intrinsics.checkNotNullParameter(property, "property");
            View view = fragment.getView();
            Intrinsics.checkNotNull(view);
            Object tag = view.getTag(property.getName().hashCode());
            f.v.a cached = tag instanceof f.v.a ? (f.v.a) tag : null;
            if (cached != null) {
               return (T) cached;
            }

            View bindingView = fragment.getView();
            Intrinsics.checkNotNull(bindingView);
            Intrinsics.checkNotNullExpressionValue(bindingView, "view!!");
            T binding = init.invoke(bindingView);
            View tagView = fragment.getView();
            Intrinsics.checkNotNull(tagView);
            tagView.setTag(property.getName().hashCode(), binding);
            return binding;
         }
      };
   }
}
