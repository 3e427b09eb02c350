package com.bribetix.scene.frame.pattern.ztui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.bribetix.scene.frame.table.R;

/** The recommend menu: a dialog whose ad card loads and shows an ad when first shown. */
public class MainMenuDialog extends Dialog {
    public MainMenuDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main_menu);
    }
}
