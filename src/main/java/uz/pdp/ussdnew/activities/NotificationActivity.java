/*
 * Displays a title and a body passed as intent extras under the keys "title" and "body".
 */
package uz.pdp.ussdnew.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import uz.pdp.ussdnew.R;

public class NotificationActivity extends AppCompatActivity {

    private TextView titleView, bodyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notication_activitiy);

        titleView = findViewById(R.id.title);
        bodyView = findViewById(R.id.body);

        // The launching intent must carry an extras bundle; a missing key gives null from
        // getString.
        Bundle bundle = getIntent().getExtras();

        String title = bundle.getString("title");
        String body = bundle.getString("body");

        titleView.setText(title);
        bodyView.setText(body);


    }
}
