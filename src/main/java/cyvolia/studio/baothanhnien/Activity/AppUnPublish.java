/*
 * Shows a screen that sends the user to a newer app listing. onCreate styles two labels and wires
 * two clicks: an exit icon that closes the screen, and an update label that opens url_App_New in
 * the Play Store. When Utilities.checkNetworkConnection passes, it then calls URLAppNew, which
 * reads the URLAppNew node of Firebase Realtime Database once and copies its url_app child into
 * url_App_New. The update click reads that field later, and Firebase delivers its callbacks on the
 * main thread, so both touch the field from one thread.
 */
package cyvolia.studio.baothanhnien.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Utilities.Utilities;
import cyvolia.studio.baothanhnien.Widget.TextViewCustom;

public class AppUnPublish extends AppCompatActivity {
    public FirebaseDatabase database;
    public DatabaseReference myRefURLAppNew;
    /**
     * Starts empty, so a tap on the update label does nothing until the Firebase read has stored a
     * link. It stays empty when the read never runs or finds no url_app child.
     */
    public String url_App_New = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpublish_app);
        database = FirebaseDatabase.getInstance();
        myRefURLAppNew = database.getReference("URLAppNew");
        TextViewCustom txtUpdate = findViewById(R.id.txtCapNhat);
        txtUpdate.setTypeface(txtUpdate.getTypeface(), Typeface.BOLD);
        TextViewCustom txtBody1 = findViewById(R.id.txtBody_1);
        txtBody1.setTypeface(txtBody1.getTypeface(), Typeface.BOLD);

        ImageView imgThoat = findViewById(R.id.imgThoat);
        imgThoat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty link means the read has not finished, was skipped offline, or found
                // nothing, and the tap is then ignored.
                if (!TextUtils.isEmpty(url_App_New)) {
                    Uri uri = Uri.parse(url_App_New);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Limits the intent to the Play Store app. Without it nothing opens and the
                    // screen stays.
                    intent.setPackage("com.android.vending");
                    try {
                        startActivity(intent);
                        // The screen closes only after the store has opened. On
                        // ActivityNotFoundException the stack trace is printed and the screen
                        // stays, so the user can tap again or exit.
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Offline, the link is never fetched and the update label stays inert for the life of this
        // screen. The fetch is not retried when the connection returns.
        if (Utilities.checkNetworkConnection(AppUnPublish.this)) {
            URLAppNew();
        }
    }

    /**
     * Hàm lấy Link ứng dụng mới
     */

    private void URLAppNew() {
        // The listener removes itself after the first read.
        myRefURLAppNew.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Scans the node's children for the key url_app and ignores any other key.
                // Example: children {url_app: X, note: Y} leave url_App_New equal to X.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    if (postSnapshot.getKey() != null) {
                        if (postSnapshot.getKey().equals("url_app")) {
                            String value = String.valueOf(postSnapshot.getValue(String.class));
                            Log.e("url_app", value + "");
                            url_App_New = value;
                        }
                    }
                }
                // Removal sits after the loop, so it also happens when no url_app child was found,
                // and later changes in the database are not picked up.
                myRefURLAppNew.removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only the error is logged here, and url_App_New keeps its value, so the update
                // tap stays inert if it was still empty.
                Log.e("Example Studio", databaseError.getMessage());
            }
        });
    }

}
