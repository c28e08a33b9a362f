package com.dradario.guitartuner.coroutines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {
   public static final void addAfterTextChangedListener(TextView textView, final Function0<Unit> afterTextChanged) {
      Intrinsics.checkNotNullParameter(textView, "$this$addAfterTextChangedListener");
      Intrinsics.checkNotNullParameter(afterTextChanged, "afterTextChanged");
      textView.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
            afterTextChanged.invoke();
         }

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }
      });
   }

   public static final void alphaAnimate(View view) {
      Intrinsics.checkNotNullParameter(view, "$this$alphaAnimate");
      view.setAlpha(0.0F);
      view.setVisibility(View.VISIBLE);
      view.animate().alpha(1.0F).setDuration(1000L).setListener(null);
   }

   public static final int getScreenWidth(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "$this$getScreenWidth");
      DisplayMetrics metrics = new DisplayMetrics();
      if (Build.VERSION.SDK_INT >= 30) {
         Display display = activity.getDisplay();
         if (display != null) {
            display.getRealMetrics(metrics);
         }
      } else {
         WindowManager windowManager = activity.getWindowManager();
         Intrinsics.checkNotNullExpressionValue(windowManager, "windowManager");
         windowManager.getDefaultDisplay().getMetrics(metrics);
      }

      return metrics.widthPixels;
   }

   public static final void hideSystemUi(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "$this$hideSystemUi");
      View decorView;
      if (Build.VERSION.SDK_INT >= 30) {
         Window window = activity.getWindow();
         Intrinsics.checkNotNullExpressionValue(window, "window");
         WindowInsetsController insetsController = window.getInsetsController();
         if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.navigationBars());
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
         }
      } else {
         decorView = activity.getWindow().getDecorView();
         Intrinsics.checkNotNullExpressionValue(decorView, "decorView");
         // sticky immersive mode with the navigation bar hidden
         decorView.setSystemUiVisibility(4098);
      }

   }

   public static final void makeGone(View view) {
      Intrinsics.checkNotNullParameter(view, "$this$makeGone");
      view.setVisibility(View.GONE);
   }

   public static final void makeInvisible(View view) {
      Intrinsics.checkNotNullParameter(view, "$this$makeInvisible");
      view.setVisibility(View.INVISIBLE);
   }

   public static final void makeVisible(View view) {
      Intrinsics.checkNotNullParameter(view, "$this$makeVisible");
      view.setVisibility(View.VISIBLE);
   }

   public static final void setScale(View view, float scale) {
      Intrinsics.checkNotNullParameter(view, "$this$setScale");
      view.setScaleX(scale);
      view.setScaleY(scale);
   }

   public static final void setSelectionDividerColor(NumberPicker picker, int colorRes) {
      Intrinsics.checkNotNullParameter(picker, "$this$setSelectionDividerColor");
      Function1<Exception, String> errorMessage = DividerColorErrorFormatter.INSTANCE;

      try {
         Field field = picker.getClass().getDeclaredField("mSelectionDivider");
         Intrinsics.checkNotNullExpressionValue(field, "selectionDividers");
         field.setAccessible(true);
         field.set(picker, new ColorDrawable(ContextCompat.getColor(picker.getContext(), colorRes)));
      } catch (NoSuchFieldException e) {
         Log.e("UiUtils", (String)errorMessage.invoke(e));
      } catch (IllegalAccessException e) {
         Log.e("UiUtils", (String)errorMessage.invoke(e));
      } catch (IllegalArgumentException e) {
         Log.e("UiUtils", (String)errorMessage.invoke(e));
      }

   }

   @SuppressLint("RestrictedApi")
   public static final void setSelectionDividersDistance(NumberPicker picker, int dimenRes) {
      Intrinsics.checkNotNullParameter(picker, "$this$setSelectionDividersDistance");
      Function1<Exception, String> errorMessage = DividerDistanceErrorFormatter.INSTANCE;

      try {
         Field field = picker.getClass().getDeclaredField("mSelectionDividersDistance");
         Intrinsics.checkNotNullExpressionValue(field, "selectionDividersDistance");
         field.setAccessible(true);
         field.setInt(picker, picker.getResources().getDimensionPixelSize(dimenRes));
      } catch (NoSuchFieldException e) {
         Log.e("UiUtils", (String)errorMessage.invoke(e));
      } catch (IllegalAccessException e) {
         Log.e("UiUtils", (String)errorMessage.invoke(e));
      } catch (IllegalArgumentException e) {
         Log.e("UiUtils", (String)errorMessage.invoke(e));
      }

   }
}
