/*
 * Shows a single wallpaper and lets the user set it as the device wallpaper. The entry is found
 * from two extras that recycleActivity sends: the category "name" and the entry key "job_id". The
 * screen listens on that entry, loads its image URL into the view with Picasso and wires the
 * button. onDestroy detaches the listener using the handle kept in jobListener.
 */
package com.allelor.master.carWallpaper;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class ImageActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1000;

    private ImageView imageView;

    private Button sBtn,dbtn;

    private Toolbar ntoolbar;
    private TextView textView;

    private DatabaseReference JobDatabase;

    private DatabaseReference wallDatabase;

    private String check;
    private ProgressDialog mRegProgress;
    AdView myadView ;
    Bitmap bitmap;
    private ValueEventListener jobListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        imageView=findViewById(R.id.iView);
        String name = getIntent().getStringExtra("name");
        sBtn=findViewById(R.id.btn);

        String job_id=getIntent().getStringExtra("job_id");
        wallDatabase = FirebaseDatabase.getInstance().getReference().child(name);
        // The listener stays attached until the screen is destroyed, so any change to this entry
        // meanwhile reloads the image and re-registers the button handler.
        JobDatabase = wallDatabase.child(job_id);
        jobListener = JobDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each entry must have an "image" child holding the URL, since getValue returns
                // null for a missing child and toString is called on the result.
                final  String imageUrl=dataSnapshot.child("image").getValue().toString();

                // Picasso loads asynchronously, so the art drawable stays in the view until the
                // download finishes.
                Picasso.with(ImageActivity.this).load(imageUrl).placeholder(R.drawable.art).into(imageView);

                sBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Takes whatever drawable the view holds at tap time, so a tap before the
                        // download completes uses the placeholder's image.
                        bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        try {
                            // setBitmap replaces the system wallpaper and reports failure through
                            // IOException, which becomes the error toast.
                            wallpaperManager.setBitmap(bitmap);
                            Toast.makeText(ImageActivity.this, "set", Toast.LENGTH_LONG).show();
                        } catch (IOException e) {

                            Toast.makeText(ImageActivity.this, "error", Toast.LENGTH_LONG).show();

                        }
                    }
                });


            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal needs the same reference and listener object that were registered, which is why
        // both are kept in fields.
        JobDatabase.removeEventListener(jobListener);
    }

}
