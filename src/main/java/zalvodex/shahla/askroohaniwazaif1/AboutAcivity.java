/*
 * Shows a screen whose text view holds one tappable HTML link, drawn in blue on a white
 * background.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class AboutAcivity extends Activity {

    TextView HyperLink;
    Spanned Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);

        HyperLink = (TextView)findViewById(R.id.tv2);
        Text = Html.fromHtml("<a href='http://privacy.example/privacy//'>Privacy Policy</a>");
        // Without LinkMovementMethod the anchor would be drawn as a link, but taps on it would not
        // open it.
        HyperLink.setMovementMethod(LinkMovementMethod.getInstance());
        HyperLink.setText(Text);
        HyperLink.setBackgroundColor(Color.WHITE);
        HyperLink.setTextColor(Color.BLUE);
    }
}
