/*
 * Shows questions in cards, each with its asker, answer, date and a Base64-encoded avatar. Tapping
 * the question or the answer text calls Redirect, which opens DuaDetailsActivity with the
 * question's id under the "id" extra. The share icon sends the question title, followed by a web
 * link ending in that id, through the system share chooser. StringToBitMap turns the avatar string
 * into a Bitmap during binding.
 */
package zalvodex.shahla.askroohaniwazaif1.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import zalvodex.shahla.askroohaniwazaif1.DuaDetailsActivity;
import zalvodex.shahla.askroohaniwazaif1.Models.Questions;
import zalvodex.shahla.askroohaniwazaif1.R;

public class RecyclerViewAdapterAllQuestion extends RecyclerView.Adapter<RecyclerViewAdapterAllQuestion.MyViewHolder> {

    /**
     * Backing list read by position; its size is the item count.
     */
    private List<Questions> QuestionList;
    /**
     * Context used to start activities both for redirects and for sharing.
     */
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView id;
        public TextView question;
        public TextView questionBy;
        public TextView answer;
        public TextView date;
        public CircleImageView image;
        private CardView cardView;
        private ImageView share;

        public MyViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.id);
            question = (TextView) view.findViewById(R.id.question);
            questionBy = (TextView) view.findViewById(R.id.questionBy);
            answer = (TextView) view.findViewById(R.id.answer);
            date = (TextView) view.findViewById(R.id.date);
             image = (CircleImageView) view.findViewById(R.id.imageView);
            cardView = (CardView) view.findViewById(R.id.card_view);
            share=(ImageView)view.findViewById(R.id.share);
        }
    }


    public RecyclerViewAdapterAllQuestion(List<Questions> QuestionList,Context context) {
        this.QuestionList = QuestionList;
        this.context=context;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pojo_question_answer, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Questions question = QuestionList.get(position);
        holder.id.setText(question.getid());
        holder.question.setText(question.getTitle());

        // The question text and the answer text both lead to the same detail screen, keyed by the
        // id captured at bind time.
        holder.question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Redirect(question.getid());
            }
        });
        holder.questionBy.setText(question.getQuestionBy());
        holder.answer.setText(question.getAnswer());
        holder.answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Redirect(question.getid());
            }
        });
        holder.date.setText(question.getDate());
        // When decoding fails StringToBitMap yields null, and setImageBitmap(null) leaves the
        // avatar empty rather than showing an image from an earlier binding.
        holder.image.setImageBitmap(StringToBitMap(question.getAvtar()));
        holder.cardView.setBackgroundResource(R.drawable.black_shade);
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or launching the share is caught and discarded, so
                // a failed share does nothing visible.
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "My heading");
                    String shareText=question.getTitle();
                    // The shared text is the title, a blank line, then a link whose last path
                    // segment is the question id.
                    shareText=shareText+"\n\nhttp://app-host.example/wazaif/"+question.getid();
                    i.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                    context.startActivity(Intent.createChooser(i, "Share via"));
                } catch(Exception e) {
                    e.toString();
                }
            }
        });

    }

    /**
     * Both text click handlers lead here; the detail activity receives the id as a String extra
     * named "id".
     */
    public void Redirect(String id){
        Intent i = new Intent(this.context, DuaDetailsActivity.class);
        i.putExtra("id",id);
        context.startActivity(i);

    }

    @Override
    public int getItemCount() {
        return QuestionList.size();
    }

    /**
     * Decodes the avatar with Base64.DEFAULT and then as an image. BitmapFactory returns null for
     * bytes that are not a supported image, and malformed Base64 throws IllegalArgumentException,
     * which the catch also turns into null, so callers must accept a null bitmap.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {


            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }


    }
}
