/*
 * Lists the wallpapers of one category in a three-column grid. The category arrives from
 * HomeActivity as the "name" extra and names the database node that a FirebaseUI adapter watches.
 * The adapter maps each child to Wallpaper and calls populateViewHolder for each row it binds.
 * Each bound row loads its image with Picasso and, when tapped, opens ImageActivity with that
 * child's key and the category. A progress bar shows until the first row is bound, and onDestroy
 * releases the adapter's listeners.
 */
package com.allelor.master.carWallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class recycleActivity extends AppCompatActivity {

    private InterstitialAd intAd;
    private String check;
    private DatabaseReference wallDatabase;
    private RecyclerView gridimage;
    private GridLayoutManager mLayoutManager;
    AdView myadView ;
    private FirebaseRecyclerAdapter<Wallpaper,WallpapersViewHolder> firebaseRecylerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);
        final ProgressBar simpleProgressBar = findViewById(R.id.simpleProgressBar);// initiate a progress bar
        simpleProgressBar.setVisibility(View.VISIBLE);
        MobileAds.initialize(this,getString(R.string.admbintialize));
        myadView=findViewById(R.id.adView);
        AdRequest adRequest =new AdRequest.Builder().build();
        myadView.loadAd(adRequest);
        // The nested listeners capture this final local; the field of the same name is not set
        // here.
        final String check = getIntent().getStringExtra("name");
        wallDatabase= FirebaseDatabase.getInstance().getReference().child(check);
        mLayoutManager = new GridLayoutManager(this,3);

        gridimage = findViewById(R.id.recycle);
        // Tells the RecyclerView that item changes do not alter its own size, so it need not
        // re-measure itself.
        gridimage.setHasFixedSize(true);
        gridimage.setLayoutManager(mLayoutManager);
        // The arguments, in order, are the model class each child maps to, the row layout, the
        // holder class to build rows from, and the node whose children become rows.
        firebaseRecylerAdapter = new FirebaseRecyclerAdapter<Wallpaper, WallpapersViewHolder>(
                Wallpaper.class,
                R.layout.wallimage,
                WallpapersViewHolder.class,
                wallDatabase
        ) {
            @Override
            protected void populateViewHolder(final  WallpapersViewHolder viewHolder, final Wallpaper model, final int position) {
                final  String key = getRef(position).getKey();
                // Hidden on the first bind and set again on each later one; INVISIBLE keeps its
                // space in the layout.
                simpleProgressBar.setVisibility(View.INVISIBLE);

                // The image is set only when this per-entry read answers. It answers once, so a
                // reused row gets no later answers for the entry it showed before.
                wallDatabase.child(key).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The image URL comes from model, the Wallpaper the adapter supplied at
                        // bind time, not from this snapshot.
                        viewHolder.setImage(model.getImage(),getApplicationContext());

                        final  String job_id = getRef(position).getKey();
                        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Intent intent = new Intent(recycleActivity.this,ImageActivity.class);

                                // pass the selected wallpaper key and its category to the detail screen
                                intent.putExtra("job_id", job_id);
                                intent.putExtra("name", check);
                                startActivity(intent);
                            }
                        });
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


            }

        };
        gridimage.setAdapter(firebaseRecylerAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter's database listeners.
        firebaseRecylerAdapter.cleanup();
    }
    /**
     * The adapter receives this class rather than an instance and builds holders from it, so the
     * class stays public and static with a public constructor taking the row view.
     */
    public static class WallpapersViewHolder extends  RecyclerView.ViewHolder{

        View mView;

        public WallpapersViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * Looks up the image view inside the row on each call. Picasso cancels any earlier request
         * into the same view, so a reused row does not end with an older image.
         */
        public  void setImage(String image,Context context){
            ImageView gImage = mView.findViewById(R.id.wallimageview);
            Picasso.with(context).load(image).into(gImage);

        }
    }

}
