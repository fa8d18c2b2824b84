/*
 * Shows a static, scrollable disclosure screen of third-party SDKs and device permissions used by
 * the app. initContent sets the title and header colour, adds an intro paragraph, then appends one
 * inflated row per SDK and one per permission into a single LinearLayout. On-screen order is
 * exactly the call order. addSdkItem fills four-column rows and addSdkItemDetailed fills
 * five-column rows.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

public class PolicySdkListActivity extends BaseActivity {
    /**
     * The layout must contain a view with id listview that is a LinearLayout, or initContent fails
     * when it adds views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_policy_sdk_list;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("聘教网第三方SDK及权限明示清单");
        applyHeaderColor(true, ContextCompat.getColor(mContext,R.color.ui_main_color_light));
        // findViewById returns null if the id is absent from the layout, which would make the
        // first addView call throw.
        final LinearLayout listLayout = this.findViewById(R.id.listview);

        // No layout params are set, so the container gives this intro text its own default params
        // when it is added.
        TextView title = new TextView(mContext);
        title.setText("　　我们提供部分功能和/或服务时需要使用第三方SDK（或API）技术，这些第三方SDK（或API）可能会收集或使用您的部分个人信息/设备权限（具体见下列列表）。我们会对相关SDK（或API）进行严格的安全检测，并采取技术手段，努力确保其按照本政策以及其他任何相关的保密和安全措施来处理个人信息。另外，对我们与之共享用户信息的公司、组织和个人，我们也会与其签署协议来规范对于用户信息的使用。");
        listLayout.addView(title);

        // Each call appends one row. The values go to the columns in order: SDK name, provider,
        // purpose and the data or permissions it uses.
        addSdkItem(listLayout, "Bugly", "腾讯", "统计bug，保证质量", "设备信息（IMEI号、操作系统版本、设备型号等）、网络状态、存储权限等");
        addSdkItem(listLayout, "支付宝支付", "阿里", "线上支付", "设备信息（IMEI号、操作系统版本）、网络状态等");
        addSdkItem(listLayout, "微信支付", "腾讯", "线上支付", "设备信息（IMEI号、操作系统版本等）、网络状态等");
        addSdkItem(listLayout, "极光推送", "深圳市和讯华谷信息技术有限公司", "push通知，推送通知", "设备信息（IMEI号、操作系统版本、设备型号）、存储权限、网络状态等");
        addSdkItem(listLayout, "友盟统计", "北京锐讯灵通科技有限公司", "统计信息", "设备信息（IMEI号、操作系统版本、设备型号）、网络状态等");
        addSdkItem(listLayout, "GSON", "Google", "数据解析", "无");
        addSdkItem(listLayout, "fastjson", "阿里巴巴", "数据解析", "无");

        // Permission rows take five values in order: permission, what it allows, whether it is
        // required, why it is used, and what happens without it.
        addSdkItemDetailed(listLayout, "存储", "存储/读写设备文件信息", "必须", "保存用户信息，包括但不限于账户，密码，id，Token等","没有该权限，应用不能正常保存登录信息等，影响用户体验");
        addSdkItemDetailed(listLayout, "电话", "直接拨打电话的权限", "非必须", "查看简历/工作时直接拨打电话联系对方","没有该权限，用户不能直接跳转到的拨打电话界面，需要手动使用系统拨号功能进行拨号");
        addSdkItemDetailed(listLayout, "悬浮窗", "系统弹窗权限", "必须", "退出，下线，拨打电话，投递简历，删除等操作需要用户进行确认操作的系统弹出框","必要权限，如果没有该权限，部分功能不能正常使用，如退出等，删除等不能正常弹出提示框进行下一步操作，容易形成系统界面卡死的假象");
        addSdkItemDetailed(listLayout, "位置信息", "获取用户位置信息", "非必须", "推送用户位置附近的职位或者人才信息","没有改权限，进入相关界面不显示相应的附近数据");
        addSdkItemDetailed(listLayout, "相机/相册", "读取系统相册图库，调用系统相机", "非必须", "上传头像，上传证件照片，资质照片","没有权限，系统不能读取相册，不能上传头像，证件，资质等图片，不影响数据的浏览");
        addSdkItemDetailed(listLayout, "麦克风", "读取麦克风权限", "非必须", "语音聊天需要","无");
        addSdkItemDetailed(listLayout, "网络权限", "连接互联网权限", "必须", "连接互联网","连接互联网");
        addSdkItemDetailed(listLayout, "读取设备状态", "读取设备状态，网络，IMEI等状态", "必须", "数据统计，以便做个性化分析，信息推送等","统计，信息分发，推送");
        addSdkItemDetailed(listLayout, "安装权限", "安装应用", "无", "APP版本更新功能需要","接收系统版本更新，如果应用市场没有及时发布新版本，用户可通过APP内置检测新版本功能直接更新到最新版本，本功能需要设备的安装权限，我们承诺不会给您推送安装第三方应用");
        addSdkItemDetailed(listLayout, "卸载权限", "读取用户设备安装的软件列表信息", "无", "APP版本更新功能需要","当系统发布的新版本与旧版本冲突的时候，用来检测设备是否安装了旧版本 APP，为了给您提供更优质的服务，此时需要卸载旧版本，我们依然会在取得您的同意后执行旧版本卸载。");
        addSdkItemDetailed(listLayout, "手机状态", "读取应用安装列表", "无", "微信分享","微信分享用来校验手机是否安装有微信客户端。");

        // addView already requests layout and redraw, so this only schedules one more draw.
        listLayout.invalidate();
    }

    /**
     * Needs at least four strings, or it throws ArrayIndexOutOfBoundsException; any extras are
     * ignored. The row is inflated against the parent without attaching, so it gets the parent's
     * layout params. It is then added explicitly, and the returned view is not used by callers.
     */
    private View addSdkItem(ViewGroup viewGroup,String... strings){
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_policy_sdk_item, viewGroup, false);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);

        tv1.setText(strings[0]);
        tv2.setText(strings[1]);
        tv3.setText(strings[2]);
        tv4.setText(strings[3]);

        viewGroup.addView(view);

        return view;
    }

    /**
     * Needs at least one string, since strings[0] is read unconditionally. For example, three
     * values fill tv1 to tv3, while tv4 and tv5 keep whatever text the layout gives them. Values
     * beyond the fifth are ignored.
     */
    private View addSdkItemDetailed(ViewGroup viewGroup,String... strings){
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_policy_sdk_item2, viewGroup, false);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        TextView tv5 = view.findViewById(R.id.tv5);

        // Fill only as many columns as values were given
        tv1.setText(strings[0]);
        if (strings.length>1){
            tv2.setText(strings[1]);
            if (strings.length>2){
                tv3.setText(strings[2]);
                if (strings.length>3){
                    tv4.setText(strings[3]);
                    if (strings.length>4){
                        tv5.setText(strings[4]);
                    }
                }
            }
        }


        viewGroup.addView(view);

        return view;
    }

    /**
     * Returning true opts this screen into the translucent status bar option defined by
     * BaseActivity.
     */
    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }
}
