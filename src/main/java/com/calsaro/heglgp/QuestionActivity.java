/*
 * Shows a form with two text fields and a button. On click it checks both fields and passes them
 * to the SDK's questionnaire call. The view references are set in initView, so the click handler
 * reads the fields' text as it stands when the button is pressed.
 */
package com.calsaro.heglgp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.gs.android.GameSDK;

public class QuestionActivity extends FragmentActivity {

    private EditText roleIdEt;
    private EditText serverIdEt;
    private Button questionBt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aihelp_ada_faq_grid_list);
        initView();
    }

    private void initView(){
        // Views are found by the ids as they stand in this layout, and each is cast to the type
        // used below.
        roleIdEt = (EditText) findViewById(R.id.level_middle);
        serverIdEt = (EditText) findViewById(R.id.notification_background);
        questionBt = (Button) findViewById(R.id.aihelp_tv_hint);
        questionBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roleId = roleIdEt.getText().toString();
                String serverId = serverIdEt.getText().toString();
                // Only an empty string is refused. Text made only of spaces is not trimmed, so it
                // passes both checks.
                if(roleId.isEmpty()){
                    Toast.makeText(QuestionActivity.this,"请先填写cp_role_id",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(serverId.isEmpty()){
                    Toast.makeText(QuestionActivity.this,"请先填写cp_server_id",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The two strings go to the SDK as typed, with no other checks.
                GameSDK.getInstance().questionnaire(roleId,serverId);
            }
        });
    }
}
