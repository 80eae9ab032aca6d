/*
 * Shows social media posts in a RecyclerView, each with author name and round avatar, network
 * icon, colored bar, date, text and an optional picture or video preview. setData drops facebook
 * posts and keeps the account lists. onBindViewHolder then finds each post's author through
 * getAccount, styles the text by its length and network, formats the date relative to today, and
 * sizes pictures to a width it computes once from the first bound row and reuses. CircleTransform
 * crops avatars to a circle for Picasso.
 */
package de.valterio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.laola1utils.misc.LaolaDateParser;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import de.valterio.R;
import de.valterio.interfaces.SocialPostClickListener;
import de.valterio.model.social.SocialAccount;
import de.valterio.model.social.SocialAccounts;
import de.valterio.model.social.SocialPost;
import de.valterio.model.social.SocialPostMedia;
import de.valterio.viewholder.SocialViewHolder;

import java.util.TimeZone;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SocialAdapter extends RecyclerView.Adapter<SocialViewHolder> {

    private Context context = null;
    private ArrayList<SocialPost> posts = null;
    private SocialAccounts accounts = null;

    private int itemViewWidth = 0;
    /**
     * Available picture width in pixels, with -1 meaning not yet measured; once derived it is
     * reused for every later row.
     */
    private int pictureWidth = -1;

    private SocialPostClickListener listener = null;

    private Logger LOGGER = Logger.getLogger(SocialAdapter.class.getName());

    public SocialAdapter(Context context, int itemViewWidth, SocialPostClickListener listener){

        this.context = context;
        this.itemViewWidth = itemViewWidth;
        this.listener = listener;
    }

    public void setData(SocialAccounts accounts, ArrayList<SocialPost> posts){

        // Only posts whose type is not "facebook" are kept, so adapter positions count filtered
        // posts. posts and each post's type must be non-null, as both are dereferenced here.
        ArrayList<SocialPost> filteredPosts = new ArrayList<SocialPost>();

        for(SocialPost socialPost : posts){

            String type = socialPost.getType();

            if(!type.equals("facebook")){

                filteredPosts.add(socialPost);
            }
        }

        this.accounts = accounts;
        this.posts = filteredPosts;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SocialViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_social, viewGroup, false);
        return new SocialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialViewHolder viewHolder, int position) {

        SocialPost post = posts.get(position);
        SocialPostMedia media = post.getMedia();
        SocialAccount account = getAccount(post);

        String type = post.getType();
        String text = post.getText();

        int textColor = Color.WHITE;
        int textBackgroundColor = 0;
        int linkColor = Color.WHITE;
        int gravity = Gravity.CENTER;
        int textSize = 19;
        int socialIcon = 0;
        int socialBarColor = 0;

        // Texts under 80 characters appear as large centered white text on the network's color.
        // Longer texts get small dark text on gray with only links tinted in the network's color.
        int TEXT_LENGTH_MAX = 80;

        String currentType = type;

        if(text.length() < TEXT_LENGTH_MAX){

            // Types other than the two listed keep icon, bar color and text background 0 (none).
            switch (currentType){

                case "twitter":

                    socialBarColor = R.color.dfb_social_tw;
                    socialIcon = R.drawable.social_tw;
                    textBackgroundColor = R.color.dfb_social_tw;

                    linkColor = Color.WHITE;
                    gravity = Gravity.CENTER;
                    textSize = 19;

                    break;

                case "facebook":

                    socialBarColor = R.color.dfb_social_fb;
                    socialIcon = R.drawable.social_fb;
                    textBackgroundColor = R.color.dfb_social_fb;

                    linkColor = Color.WHITE;
                    gravity = Gravity.CENTER;
                    textSize = 19;

                    break;
            }

            viewHolder.bind(posts.get(position), listener);
        }else{

            switch(currentType){

                case "twitter":

                    socialBarColor = R.color.dfb_social_tw;
                    socialIcon = R.drawable.social_tw;

                    linkColor = Color.parseColor("#2DA9E0");

                    break;

                case "facebook":

                    socialBarColor = R.color.dfb_social_fb;
                    socialIcon = R.drawable.social_fb;

                    linkColor = Color.parseColor("#3c5b9a");

                    break;
            }

            textBackgroundColor = R.color.dfb_gray_5;
            textColor = Color.parseColor("#282828");
            gravity = Gravity.NO_GRAVITY;
            textSize = 14;

            viewHolder.bind(posts.get(position), listener);
        }


        String date = post.getDate();

        // The date is read as UTC. A post from today shows a span relative to now, such as "5
        // minutes ago", and any other post shows day and short month. When no Date comes back, the
        // raw string is shown.
        Date postDate = LaolaDateParser.getInstance().createDate(date, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

        if(postDate != null){

            if(DateUtils.isToday(postDate.getTime())){

                CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(postDate.getTime());
                date = relativeTime.toString();
            }else {

                date = LaolaDateParser.getInstance().formatDateAsString(postDate, "dd. LLL.", Locale.getDefault());
            }
        }

        if(media != null){

            // Each branch below sets the visibility of both picture and play button, so a recycled
            // row does not keep the previous post's media.
            viewHolder.getPicture().setVisibility(View.VISIBLE);

            if(media.getType().equals("video")){

                String imageURL = media.getPicture();

                viewHolder.getPlayButton().setVisibility(View.VISIBLE);

                Picasso.get().load(imageURL).fit().centerInside().noFade().into(viewHolder.getPicture());

                viewHolder.getPicture().setOnClickListener(v -> {

                });

                viewHolder.getPlayButton().setOnClickListener(v -> {

                });
            }else{

                String imageURL = media.getSource();

                // A source that is null, at most two characters long or not starting with "http"
                // hides the whole picture area.
                if(imageURL == null || imageURL.length() <= 2 || !imageURL.startsWith("http")){

                    viewHolder.getPicture().setVisibility(View.GONE);
                    viewHolder.getPlayButton().setVisibility(View.GONE);
                }else {

                    viewHolder.getPlayButton().setVisibility(View.GONE);

                    if (pictureWidth < 0) {

                        try {

                            viewHolder.itemView.measure(0, 0);

                            // The width is the item width minus the row's padding, the network
                            // icon's width, the container's left margin and the container's
                            // padding. For example, 1080 minus 32, 120, 24 and 16 leaves 888
                            // pixels. The container's params are cast to RelativeLayout params,
                            // and any exception is logged.
                            pictureWidth = itemViewWidth;
                            pictureWidth -= viewHolder.itemView.getPaddingLeft() + viewHolder.itemView.getPaddingRight();
                            pictureWidth -= viewHolder.getSocialIcon().getLayoutParams().width;
                            pictureWidth -= ((RelativeLayout.LayoutParams) viewHolder.getContainer().getLayoutParams()).leftMargin;
                            pictureWidth -= viewHolder.getContainer().getPaddingLeft() + viewHolder.getContainer().getPaddingRight();
                        } catch (Exception e) {

                            LOGGER.log(Level.SEVERE, "Exception", e);
                        }
                    }

                    int imgW = pictureWidth;
                    int imgH = 0;

                    // Height keeps the media's aspect ratio: media 1000 wide and 500 high at 888
                    // pixels gives a height of 444. Without both dimensions the height stays 0,
                    // and the image is fitted into the view instead.
                    if (media.getWidth() > 0 && media.getHeight() > 0) {

                        double imgR = ((double) media.getHeight() / media.getWidth());

                        imgH = (int) (imgW * imgR);
                    }

                    if (imgH > 0) {

                        Picasso.get().load(imageURL).resize(imgW, imgH).noFade().into(viewHolder.getPicture());
                    } else {

                        Picasso.get().load(imageURL).fit().centerInside().noFade().into(viewHolder.getPicture());
                    }
                }
            }
        }else{

            viewHolder.getPicture().setVisibility(View.GONE);
            viewHolder.getPlayButton().setVisibility(View.GONE);
        }

        // set data
        if(account != null) {

            viewHolder.getAccName().setText(account.getName());

            // Avatars go through CircleTransform with the app logo as placeholder. Without an
            // account, the name is cleared and a null path shows only the placeholder, so a
            // recycled row does not keep an old avatar.
            Picasso.get().load(account.getPicture()).transform(new CircleTransform()).placeholder(R.drawable.dfb_logo).fit().centerInside().into(viewHolder.getAccIcon());
        } else {

            viewHolder.getAccName().setText("");
            Picasso.get().load((String) null).placeholder(R.drawable.dfb_logo).into(viewHolder.getAccIcon());
        }

        viewHolder.getDate().setText(date);
        viewHolder.getSocialIcon().setImageResource(socialIcon);
        viewHolder.getText().setText(post.getText());

        viewHolder.getSocialBarColor().setBackgroundResource(socialBarColor);
        viewHolder.getText().setBackgroundResource(textBackgroundColor);
        viewHolder.getText().setLinkTextColor(linkColor);
        viewHolder.getText().setTextColor(textColor);
        // setTextSize with a bare number uses scaled pixels, so 19 and 14 follow the user's font
        // size setting.
        viewHolder.getText().setTextSize(textSize);
        viewHolder.getText().setGravity(gravity);
    }

    public SocialAccount getAccount(SocialPost post){

        ArrayList<SocialAccount> accounts = null;
        SocialAccount account = null;

        String type = post.getType();

        // The post's network picks the account list, and the account whose id equals the author id
        // is returned. The loop does not stop, so with duplicate ids the last one wins. Other
        // types or no match give null, and setData must have set the accounts before a facebook or
        // twitter post is looked up.
        switch (type){

            case "facebook":

                accounts = this.accounts.getFacebook();
                break;

            case "twitter":

                accounts = this.accounts.getTwitter();
                break;
        }

        if(accounts != null){

            for(SocialAccount socialAccount : accounts){

                if(socialAccount.getId() != null && socialAccount.getId().equals(post.getAuthorId())){

                    account = socialAccount;
                }
            }
        }

        return account;
    }

    @Override
    public int getItemCount() {

        return posts != null ? posts.size() : 0;
    }

    public class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {

            // Crops the centered square: a 300 by 200 source gives a 200 square starting at x 50,
            // y 0. The square is then painted as an anti-aliased circle through a clamped shader
            // onto a new bitmap of that size.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);

            // Picasso expects the source to be recycled when a different bitmap is returned, and
            // createBitmap may hand back the source itself.
            if (squaredBitmap != source) source.recycle();

            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            paint.setShader(shader);
            paint.setAntiAlias(true);

            float radius = size / 2f;

            canvas.drawCircle(radius, radius, radius, paint);

            squaredBitmap.recycle();

            return bitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so circled and plain loads of one URL are
            // cached apart.
            return "circle";
        }
    }
}
