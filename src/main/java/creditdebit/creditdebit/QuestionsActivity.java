/*
 * Shows a help screen whose button opens a chooser for composing a support email prefilled with a
 * fixed recipient and the app name as subject.
 */
package creditdebit.creditdebit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class QuestionsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        // Clearing the window background leaves only the layout's own background to be drawn.
        getWindow().setBackgroundDrawable(null);

        Button sendEmailButton = findViewById(R.id.sendEmailButton);
        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@contact.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while
                // the recipient and subject travel as extras.
                emailIntent.setData(Uri.parse("mailto:"));
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_mail)));
            }
        });
    }
}
