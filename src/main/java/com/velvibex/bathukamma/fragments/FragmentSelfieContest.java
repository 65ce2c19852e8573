/*
 * Collects up to three contest photos from the camera or the gallery, shows them as thumbnails
 * with delete buttons, checks a name and phone number, and uploads everything in a background
 * task. imageList (file paths) and pictureCount (filled slots) are the shared state. Every add,
 * delete and thumbnail step reads or changes both together, so index i of imageList always matches
 * thumbnail slot i+1. Photos arrive through onActivityResult under request code 1 (camera) or 204
 * (gallery). The upload task reads name and phoneNo, which validateData sets just before the task
 * starts, and closes the screen by popping the back stack.
 */
package com.velvibex.bathukamma.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.network.HttpHelper;
import com.velvibex.bathukamma.utils.Utils;
import com.velvibex.bathukamma.utils.Validation;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One fragment serves as the screen, the click handler for its own views, and the owner of the
 * permission flow and the upload task.
 */
public class FragmentSelfieContest extends Fragment implements OnClickListener
{
    /**
     * Cap on photos. When pictureCount reaches it, the take-picture control is disabled and a
     * limit toast is shown.
     */
    private final static int MAX_PHOTOS=3;
    /**
     * Kept across onCreateView calls so the views, thumbnails and entered text survive a trip to
     * FullImageView and back through the back stack.
     */
    private View rootView;
    private LinearLayout registerForm_ll;
    private TextView takePicture_tv,register_tv,submit_tv, nameHeader_tv, mobileNoHeader_tv;
    /**
     * File paths in slot order. It is removed from by index when a thumbnail is deleted, handed to
     * FullImageView, and sent with the upload.
     */
    private ArrayList<String> imageList;
    /**
     * Written only by validateData, which resets it to false first, and read right after by the
     * submit click.
     */
    private boolean isValidated;
    /**
     * The submit click copies name and phoneNo from the fields through validateData, and the
     * background task reads them from there.
     */
    private String phoneNo, name,imagePath;
    private EditText registerName_et, registerMobileNo_et;
    private ImageView thumb1_iv,thumb2_iv,thumb3_iv,thumb1Del_iv,thumb2Del_iv,thumb3Del_iv;
    /**
     * Number of filled slots, from 0 to MAX_PHOTOS. It is incremented before setThumb, which uses
     * the new value to pick the slot, and decremented in moveImages after a delete.
     */
    private int pictureCount;
    private Uri imageCaptureUri;
    private Context context;
    private LinearLayout imageThumb_ll;
    /**
     * Filled by checkPermissions with only the permissions not yet granted. requestPermission
     * reads it, so checkPermissions must run first.
     */
    private String[] permission;
    /**
     * The most recent upload, held so onDestroyView can cancel it and dismiss its dialog.
     */
    private RegisterUserTask task;

    /**
     * The title is set on every call, but views are looked up and wired only the first time,
     * because rootView is reused afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity)getActivity()).setActionBarTitle(getString(R.string.photo_contest));
        if(rootView==null)
        {
            rootView = inflater.inflate(R.layout.fragment_selfie_contest_new, container, false);
            takePicture_tv = (TextView)rootView.findViewById(R.id.take_picture_tv);
            register_tv = (TextView)rootView.findViewById(R.id.register_tv);
            nameHeader_tv = (TextView)rootView.findViewById(R.id.name_header_tv);
            mobileNoHeader_tv = (TextView)rootView.findViewById(R.id.mobile_no_header_tv);
            submit_tv = (TextView)rootView.findViewById(R.id.submit_tv);
            registerForm_ll = (LinearLayout)rootView.findViewById(R.id.register_form_ll);
            registerName_et = (EditText)rootView.findViewById(R.id.name_et);
            registerMobileNo_et = (EditText)rootView.findViewById(R.id.mobile_no_et);
            imageThumb_ll = (LinearLayout)rootView.findViewById(R.id.image_thumb_ll);
            thumb1_iv = (ImageView)rootView.findViewById(R.id.thumb1_iv);
            thumb2_iv = (ImageView)rootView.findViewById(R.id.thumb2_iv);
            thumb3_iv = (ImageView)rootView.findViewById(R.id.thumb3_iv);
            thumb1Del_iv= (ImageView)rootView.findViewById(R.id.thumb1_del_iv);
            thumb2Del_iv= (ImageView)rootView.findViewById(R.id.thumb2_del_iv);
            thumb3Del_iv= (ImageView)rootView.findViewById(R.id.thumb3_del_iv);
            // Captured once. getPath, checkPermission, the toasts and the permission dialog all
            // use it.
            context=getActivity();

            // Created only with the first view, so photos added earlier are still listed when the
            // fragment returns from FullImageView.
            imageList = new ArrayList<String>();
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Philosopher-Regular.ttf");
            takePicture_tv.setTypeface(tf);
            register_tv.setTypeface(tf);
            nameHeader_tv.setTypeface(tf);
            mobileNoHeader_tv.setTypeface(tf);
            submit_tv.setTypeface(tf);

            takePicture_tv.setOnClickListener(this);
            register_tv.setOnClickListener(this);
            submit_tv.setOnClickListener(this);
            Validation.setTextFilter(registerName_et);
            thumb1_iv.setOnClickListener(this);
            thumb2_iv.setOnClickListener(this);
            thumb3_iv.setOnClickListener(this);
            thumb1Del_iv.setOnClickListener(this);
            thumb2Del_iv.setOnClickListener(this);
            thumb3Del_iv.setOnClickListener(this);

            // Runs only on first creation. Any missing permission is requested at once, and the
            // result handler keeps asking until all are granted.
            if(!checkPermissions()) {
                requestPermission();
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // One handler for all views of this fragment. Each case maps a view id to its action.
        switch (v.getId())
        {
            case R.id.take_picture_tv:
                showDailog();

                break;
            case R.id.register_tv:
                registerForm_ll.setVisibility(View.VISIBLE);
                break;

            // The form is shown even when validation fails, so the field errors set by
            // validateData are visible. The task starts only if the data is valid and a network
            // connection is available.
            case R.id.submit_tv:
                registerForm_ll.setVisibility(View.VISIBLE);
                validateData();

                if (isValidated) {
                    if (Utils.checkForNetworkConnectivity(getActivity())) {
                        try {
                            task = new RegisterUserTask();
                            task.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(getActivity(),getString(R.string.no_internet_toast),Toast.LENGTH_LONG).show();
                    }
                }
                break;

            // Each thumbnail opens the full-image screen at its own index in imageList.
            case R.id.thumb1_iv:
                showFullImage(0);
                break;
            case R.id.thumb2_iv:
                showFullImage(1);
                break;
            case R.id.thumb3_iv:
                showFullImage(2);
                break;
            // ArrayList.remove shifts later paths down by one, and moveImages shifts the drawables
            // the same way. For example, with paths [a,b,c], deleting slot 2 leaves [a,c], moves
            // thumb3's image into thumb2, clears thumb3, and drops pictureCount from 3 to 2.
            case R.id.thumb1_del_iv:
                imageList.remove(0);
                moveImages(0);
                break;
            case R.id.thumb2_del_iv:imageList.remove(1);
                moveImages(1);
                break;
            case R.id.thumb3_del_iv:imageList.remove(2);
                moveImages(2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An upload still running when the screen goes, as on rotation, finishes with no result
        // shown here and takes its dialog with it.
        if (task != null) {
            // progressDialog is always set here, because onPreExecute runs on this thread inside
            // execute() before the task field is used again.
            task.cancel(false);
            task.progressDialog.dismiss();
        }
    }

    // Dialog to choose Take Photo and Upload from Gallery

    private void showDailog() {
        // A title-less dialog offering two paths, camera or gallery. Each path can be chosen by
        // its text or its icon, and every listener starts its action and then closes the dialog.
        final Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Philosopher-Regular.ttf");
        final Dialog dailog=new Dialog(getContext());
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.setContentView(R.layout.camara_dailog);

        final TextView takePicture_tv=(TextView)dailog.findViewById(R.id.take_picture_tv);
        final TextView upload_tv=(TextView)dailog.findViewById(R.id.upload_tv);
        final TextView Header_tv=(TextView)dailog.findViewById(R.id.header_tv);

        final ImageView take_picture_image=(ImageView) dailog.findViewById(R.id.take_picture_iv);
        final ImageView upload_image=(ImageView) dailog.findViewById(R.id.upload_iv);
        Header_tv.setTypeface(tf);
        takePicture_tv.setTypeface(tf);
        upload_tv.setTypeface(tf);

        takePicture_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent();
                dailog.dismiss();

            }
        });

        upload_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
                dailog.dismiss();
            }
        });

        take_picture_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent();
                dailog.dismiss();

            }
        });

        upload_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
                dailog.dismiss();

            }
        });
        dailog.show();
    }

    /**
     * Opens FullImageView for the tapped slot, passing all paths, the index under both "id" and
     * "position", and is_local_image=true. The transaction is added to the back stack, so Back
     * returns here with the cached rootView.
     */
    private void showFullImage(int pos)
    {
        Bundle bundle = new Bundle();
        Log.w("imageList",imageList.toString());
        bundle.putStringArrayList("image_list",imageList);
        bundle.putInt("id", pos);
        FragmentTransaction transaction= getActivity().getSupportFragmentManager().beginTransaction();

        Fragment fragment =new FullImageView();
        bundle.putInt("position",pos);
        bundle.putBoolean("is_local_image",true);
        fragment.setArguments(bundle);

        transaction.replace(R.id.container,fragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }
    /**
     * Shifts the drawables left after a delete, so the filled slots stay contiguous from slot 1.
     * It then updates pictureCount and the controls.
     */
    private void moveImages(int index)
    {
        switch (index)   //to move the images and drawable at the specified instance
        {
            case 0:thumb1_iv.setImageDrawable(thumb2_iv.getDrawable());
                thumb2_iv.setImageDrawable(thumb3_iv.getDrawable());
                thumb3_iv.setImageDrawable(null);
                break;

            case 1:
                thumb2_iv.setImageDrawable(thumb3_iv.getDrawable());
                thumb3_iv.setImageDrawable(null);
                break;

            case 2:
                thumb3_iv.setImageDrawable(null);
                break;
        }

        //to disable the delete icon
        if(pictureCount==1)thumb1Del_iv.setVisibility(View.GONE);
        else if(pictureCount==2)thumb2Del_iv.setVisibility(View.GONE);
        else    if(pictureCount==3)thumb3Del_iv.setVisibility(View.GONE);

        // Decremented only after the icon step above, which depends on the old count.
        pictureCount--;
        showImageCount();
    }

    /**
     * Derives the visible state from pictureCount alone. The thumbnail row shows only when at
     * least one photo exists, the delete icon of the current last slot is made visible, and taking
     * pictures is enabled only below MAX_PHOTOS.
     */
    private void showImageCount() { //to manage the thumbnail layout
        if(pictureCount>0)imageThumb_ll.setVisibility(View.VISIBLE);
        else    imageThumb_ll.setVisibility(View.GONE);

        if(pictureCount==1)thumb1Del_iv.setVisibility(View.VISIBLE);
        else if(pictureCount==2)thumb2Del_iv.setVisibility(View.VISIBLE);
        else    if(pictureCount==3)thumb3Del_iv.setVisibility(View.VISIBLE);

        if(pictureCount<MAX_PHOTOS)takePicture_tv.setEnabled(true);
        else    takePicture_tv.setEnabled(false);
    }

    /**
     * Asks any app that can return an image. The result comes back in onActivityResult under
     * request code 204, and a device with no such app gets a toast instead of a crash.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(intent, 204);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(context,"Please install a File Manager.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The result comes back under request code 1. The handler reads the bitmap from the "data"
     * extra of the returned intent.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri);
        // Start the Intent
        startActivityForResult(takePictureIntent, 1);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or chooser leaves the lists and count
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 1:

                    // The camera's "data" extra holds a small bitmap. It is shown as the thumbnail
                    // and also saved to MediaStore, so there is a file path to upload.
                    Bitmap imageBitmapThumb = (Bitmap) data.getExtras().get("data");
                    // A photo that could not be saved has no path to upload, and is not counted.
                    Uri tempUri = getImageUri(getActivity(), imageBitmapThumb);
                    if (tempUri == null) {
                        Toast.makeText(context,getString(R.string.toast_upload_failure),Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Incremented only after the save succeeds and before setThumb, so the new
                    // bitmap lands in slot pictureCount and the path at index pictureCount-1.
                    pictureCount++;
                    setThumb(imageBitmapThumb);
                    imagePath = getRealPathFromURI(tempUri);

                    imageList.add(imagePath);
                    showImageCount();
                    // Below the cap, the user is asked whether to take another photo. At the cap,
                    // the control is disabled and a limit toast is shown.
                    if (pictureCount<MAX_PHOTOS)
                    {
                        showTakePictureAlert();
                        takePicture_tv.setEnabled(true);

                    }
                    else
                    {
                        takePicture_tv.setEnabled(false);
                        Toast.makeText(getActivity(),getString(R.string.max_photo_limit),Toast.LENGTH_LONG).show();
                    }
                    break;


                case 204:

                    // A null path here means the item is not found among MediaStore images, and
                    // that case is handled as a failure below.
                    String path = getPath(data.getData());

                    if (path != null) {
                        pictureCount++;
                        // The decoded image is center-cropped to 90x90 by ThumbnailUtils, so every
                        // slot gets the same size however the decode scaled it.
                        Bitmap photo = Utils.decodeFile(path, 90, 90);
                        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(photo,90,90);
                        setThumb(thumbnail);
                        imageList.add(path);
                        // Same rule as the camera case. Below the cap the user is offered another
                        // pick, and at the cap picking is disabled.
                        if(pictureCount<MAX_PHOTOS) {
                            showUploadAlert();
                            takePicture_tv.setEnabled(true);


                        }
                        else
                        {
                            takePicture_tv.setEnabled(false);
                            Toast.makeText(getActivity(),getString(R.string.max_photo_limit),Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context,getString(R.string.toast_upload_failure),Toast.LENGTH_SHORT).show();
                    }

                    // Runs on both success and failure, so the thumbnail row and controls always
                    // match pictureCount.
                    showImageCount();
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    // Image Alerts which user can choose to continue taking picture
    private void showUploadAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage(getString(R.string.picture_alert));
        alert.setPositiveButton(getString(android.R.string.yes), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showFileChooser();
                        dialog.dismiss();

                    }
                });
        alert.setNegativeButton(getString(android.R.string.no), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.show();
    }
    /**
     * Two lookups. The first reads column 0 of the picked URI and keeps the text after the last
     * ':', so "image:42" becomes "42". The second looks up that _ID in external MediaStore images
     * and returns its DATA file path, or null when there is no such image.
     */
    public String getPath(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();

        String document_id = cursor.getString(0);
        // lastIndexOf gives -1 when there is no ':', so substring(0) keeps the whole value. For
        // example, "42" stays "42".
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        // No row when the picked item is not a MediaStore image; then there is no path.
        String path = cursor.moveToFirst()
                ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
        cursor.close();

        return path;
    }

    /**
     * The caller must increment pictureCount first. Values 1 to 3 pick slots 1 to 3, and any other
     * value leaves all thumbnails unchanged.
     */
    private void setThumb(Bitmap thumbnail)
    {
        switch (pictureCount)
        {
            case 1:
                thumb1_iv.setImageBitmap(thumbnail);
                thumb1_iv.setVisibility(View.VISIBLE);
                break;

            case 2:
                thumb2_iv.setImageBitmap(thumbnail);
                thumb2_iv.setVisibility(View.VISIBLE);
                break;

            case 3:
                thumb3_iv.setImageBitmap(thumbnail);
                thumb3_iv.setVisibility(View.VISIBLE);
                break;
        }

    }
    /**
     * insertImage stores the bitmap in MediaStore with the title "ContestImage" and returns its
     * content URI string, or null when the insert fails.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "ContestImage", null);
        if (path != null) {
            return Uri.parse(path);
        }
        return null;
    }
    /**
     * Reads the DATA column, the file path, of the first row for the given content URI.
     * getColumnIndexOrThrow throws if that column is absent.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }
    // Image Alerts which user can choose to continue taking picture
    private void showTakePictureAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage(getString(R.string.picture_alert));
        alert.setPositiveButton(getString(android.R.string.yes), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dispatchTakePictureIntent();
                        dialog.dismiss();

                    }
                });
        alert.setNegativeButton(getString(android.R.string.no), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.show();
    }

    /**
     * Checks in a fixed order: at least one photo, then the name, then the phone number. The first
     * failure shows its message and stops, and isValidated is left false.
     */
    private void validateData() {
        // Reset first, so a true result from an earlier submit cannot let invalid data through on
        // any early return.
        isValidated = false;
        name = registerName_et.getText().toString();
        phoneNo = registerMobileNo_et.getText().toString();

        if (imageList != null && imageList.size() > 0) {
            if (Validation.isValidText(name)) {
                // Clearing the error removes the message left over from a previous failed submit.
                registerName_et.setError(null);
            } else {
                registerName_et.setError(getString(R.string.name_req));
                return;
            }

            if (Validation.isValidPhoneNumber(phoneNo)) {
                registerMobileNo_et.setError(null);
            } else {
                registerMobileNo_et.setError(getString(R.string.mobile_req));
                return;
            }
            isValidated = true;

        } else {
            Toast.makeText(getActivity(), getString(R.string.picture_req), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Checks camera, fine location and external storage write access, and stores the missing ones
     * in the permission field as a side effect. It returns true only when all three are granted,
     * and in that case leaves the field untouched.
     */
    private boolean checkPermissions() {

        ArrayList<String> permissionList = new ArrayList<>();

        if (!checkPermission(Manifest.permission.CAMERA)) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        if (!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionList.size() == 0) {
            return true;

        } else {

            permission=new String[permissionList.size()];
            for(int i=0;i<permissionList.size();i++)
            {
                permission[i]=permissionList.get(i);
            }

            return false;
        }
    }

    private boolean checkPermission(String permission) {

        // Compares the current grant state for context against PERMISSION_GRANTED, so a denied or
        // never-asked permission counts as missing.
        return ActivityCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runtime requests exist only from API 23. Below that, nothing is requested here. Request code
     * 100 is not checked by the result handler.
     */
    private void requestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permission, 100);
        }
    }
    /**
     * The arguments are ignored, and the grant state is read again through checkPermissions. While
     * any permission is still missing, a dialog is shown whose OK button requests again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if(!checkPermissions()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customTitle = inflater.inflate(R.layout.dialog_header, null);

            TextView header = (TextView) customTitle.findViewById(R.id.header_tv);
            header.setText(getResources().getString(R.string.app_name));

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(getString(R.string.permissions_req));
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Checked again at click time, which also refreshes the permission
                            // array so only permissions still missing are requested.
                            if (!checkPermissions()) {
                                requestPermission();
                            }
                        }
                    });

            alertDialogBuilder.setCustomTitle(customTitle);
            alertDialogBuilder.show();
        }
    }
    /**
     * Shows a progress dialog, uploads off the main thread, then reports the server's status code
     * and leaves the screen.
     */
    private class RegisterUserTask extends AsyncTask<Void,Void,Void>
    {
        private ProgressDialog progressDialog;
        private String response;


        @Override
        protected void onPreExecute() {

            // Runs on the main thread before doInBackground, so the dialog is up for the whole
            // upload.
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String location = null;
            // The activity's last known fix is sent as "lat,lon". For example, latitude 17.38 and
            // longitude 78.48 give "17.38,78.48". With no fix, location stays null.
            Location lastLocation= ((MainActivity)getActivity()).getLastLocation();
            if(lastLocation!= null) {
                location = lastLocation.getLatitude() + "," + lastLocation.getLongitude();
            }
            // The raw response text is kept for onPostExecute. A null response produces no toast
            // there.
            response = HttpHelper.uploadToContests(HttpHelper.getSelfieContestUri(), name, phoneNo,imageList,location);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            progressDialog.dismiss();

            // The "statuscode" field picks the message: 404 for failure, 304 for a duplicate, 204
            // for success. Any other code shows nothing, and a parse error is only printed.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    switch (jsonObject.getInt("statuscode")) {

                        case 404:
                            Toast.makeText(getActivity(), getString(R.string.register_failure), Toast.LENGTH_LONG).show();
                            break;

                        case 304:
                            Toast.makeText(getActivity(), getString(R.string.register_duplicate), Toast.LENGTH_LONG).show();
                            break;

                        case 204:
                            Toast.makeText(getActivity(), getString(R.string.register_success), Toast.LENGTH_LONG).show();
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whatever the response was, null, unknown or unparsable, so the contest screen
            // always closes after an upload attempt.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

}
