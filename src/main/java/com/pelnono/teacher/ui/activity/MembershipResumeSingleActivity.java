/*
 * Shows a single resume-package payment screen. It sets the title and header color, gives the
 * package card a soft shadow and passes its clicks to MembershipPayClickListener. The WeChat and
 * Alipay rows toggle each other's selected state and only show a toast, and the pay button also
 * only shows a toast, so no order is requested from this screen.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.teacher.listener.MembershipPayClickListener;

import cn.enjoytoday.shadow.ShadowLayout;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

/**
 * 简历套餐-收费
 */
public class MembershipResumeSingleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_membership_resume_single;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    public RelativeLayout recharge_pay_tools_wxpay;
    public RelativeLayout recharge_pay_tools_alipay;
    public Button recharge_pay;
    public ShadowLayout shadowLayout;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle( "简历套餐" );
        applyHeaderColor( true, ContextCompat.getColor( mContext, R.color.ui_main_color_light ) );
        recharge_pay_tools_wxpay = findViewById( R.id.recharge_pay_tools_wxpay );
        recharge_pay_tools_alipay = findViewById( R.id.recharge_pay_tools_alipay );
        recharge_pay = findViewById( R.id.recharge_pay );
        shadowLayout = findViewById( R.id.shadowLayout );

        // The shadow settings apply only after commit, and zero offsets center the shadow around
        // the card.
        shadowLayout.getShadowConfig().setShadowRadius( 10 ).setXOffset( 0 ).setYOffset( 0 ).setBlurRadius( 10 ).setShadowColor( ContextCompat.getColor( mContext, R.color.gray_1 ) ).commit();
        // The card's click handling is passed to a listener built with this activity.
        shadowLayout.setOnClickListener( new MembershipPayClickListener( this ) );

        recharge_pay_tools_wxpay.setOnClickListener( v -> {
            recharge_pay_tools_wxpay.setSelected( true );
            recharge_pay_tools_alipay.setSelected( false );
            Toast.makeText( mContext, "微信支付", Toast.LENGTH_SHORT ).show();
        } );

        recharge_pay_tools_alipay.setOnClickListener( v -> {
            recharge_pay_tools_wxpay.setSelected( false );
            recharge_pay_tools_alipay.setSelected( true );
            Toast.makeText( mContext, "支付宝支付", Toast.LENGTH_SHORT ).show();
        } );

        recharge_pay.setOnClickListener( v -> {
            Toast.makeText( mContext, "开始支付", Toast.LENGTH_SHORT ).show();
        } );

    }

    /**
     * Static accessor that returns the activity's mContext.
     */
    public static Context getHostContext(MembershipResumeSingleActivity paymentActivity) {
        return paymentActivity.mContext;
    }
}
