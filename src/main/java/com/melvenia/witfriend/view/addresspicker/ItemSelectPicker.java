/*
 * Holds one protected hook that takes a context and a target text view.
 */
package com.melvenia.witfriend.view.addresspicker;

import android.content.Context;
import android.widget.TextView;

public class ItemSelectPicker {

    protected void selectDialog(Context context, TextView select)
    {

    }
}
