/*
 * An activity with two handlers that read a zone number typed into a text field and ask the game
 * SDK to show either the user agreement or the privacy policy for that zone. If the field is
 * empty, a toast asks for the zone and the SDK is not called.
 */
package com.calsaro.heglgp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gs.android.GameSDK;

/**
 * 用户协议和隐私
 */
public class AgreementAndPrivacyActivity extends FragmentActivity {
    private EditText areaEt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aihelp_act_host);
        initView();
    }

    private void initView() {
        // The field is bound once here, and both handlers read its current text each time they
        // run.
        areaEt = findViewById(R.id.gs_delete_account_ok);
    }

    public void userAgreement(View view) {
        String area = areaEt.getText().toString();
        if (area.isEmpty()) {
            Toast.makeText(this, "请先填写区服信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text must be a decimal integer that fits in an int, because Integer.parseInt
        // converts it before the SDK call.
        GameSDK.getInstance().showUserAgreement(Integer.parseInt(area));
    }

    public void userPrivacy(View view) {
        String area = areaEt.getText().toString();
        if (area.isEmpty()) {
            Toast.makeText(this, "请先填写区服信息", Toast.LENGTH_SHORT).show();
            return;
        }
        GameSDK.getInstance().showPrivacyPolicy(Integer.parseInt(area));
    }

}
