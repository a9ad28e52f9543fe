package com.talralix.salaty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talralix.salaty.utils.DownloadTask;
import com.talralix.salaty.utils.FetchVersionTask;
import com.talralix.salaty.utils.MosqueGetID;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MosqueGetID.MosqueGetIDListener {

    final Handler handler = new Handler(Looper.getMainLooper());
    private final Timer timer;
    private final Timer t;
    private final Runnable updateWeatherRunnable;
    boolean doubleBackToExitPressedOnce;
    public static Boolean time12;
    LinearLayout main_layout;
    public static ArrayList<String> prayerTimesCsv=null;
    private int retryCount;
    private boolean AdminAccess;
    public static Boolean BigAthkarIsSetting=false;
    private StartActivityOnBootReceiver timeDateChangeReceiver;
    public static String monthFull;

    public void setMovingText(final TextView textView, final String text) {
// Set the text with trailing spaces to create a right-to-left sliding effect
        textView.post(() -> {
            // Calculate the available space and adjust accordingly
            float totalTextWidth = textView.getPaint().measureText(text);
            float spaceWidth = textView.getPaint().measureText(" ");
            int numSpaces = (int) ((textView.getWidth() - totalTextWidth) / spaceWidth);

            // Pad the end of the text based on the calculated space
            StringBuilder spaceBuilder = new StringBuilder(text);
            for (int i = 0; i <= numSpaces; i++) {
                spaceBuilder.append(" ");
            }

            textView.setText(spaceBuilder.toString());

            // Start the animation
            textView.setSelected(true);
        });
    }

    private void showPasswordInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_password_input, null);
        final TextInputEditText editTextPassword = dialogView.findViewById(R.id.editTextPassword);
        editTextPassword.setSingleLine(true);
        final TextInputLayout textInputLayoutPassword = dialogView.findViewById(R.id.textInputLayoutPassword);


        editTextPassword.setOnKeyListener((v, keyCode, event) -> {
            return false;
        });


        builder.setView(dialogView)
                .setTitle("Enter Password")
                .setPositiveButton("OK", (dialog, which) -> {
                    String enteredPassword = Objects.requireNonNull(editTextPassword.getText()).toString();
                    if (enteredPassword.equals("1234")) {
                        AdminAccess=true;
                    } else {
                        showRetryOrCancelDialog();
                    }
                })
                .setCancelable(true)
                .show();
    }

    private void showRetryOrCancelDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Wrong Password")
                .setMessage("Retry or cancel?")
                .setPositiveButton("Retry", (dialog, which) -> {
                    retryCount--;
                    if (retryCount <= 0) {
                        showMessage("No more retries. Exiting...");
                        finish(); // Close the activity if out of retries
                    } else {
                        showPasswordInputDialog(); // Show the original dialog again
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    showMessage("Cancelled.");
                    finish(); // Close the activity if the user cancels
                })
                .setCancelable(false) // Only the buttons can dismiss the dialog
                .show();
    }

    private void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Message")
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> {
                })
                .show();
    }
    public void Refreshactivitywithoutreopeningit() {
        finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void checkAndRequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            Log.d("DownloadTask", "hasInstallPermission: " + hasInstallPermission);

            if (!hasInstallPermission) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1001);
            } else {
                String downloadUrl = "https://updates.example/wp-content/uploads/App_tv_" + FetchVersionTask.versionAPi +"-release.apk";
                DownloadTask downloadTask = new DownloadTask(MainActivity.this);
                downloadTask.execute(downloadUrl);
                Log.d("DownloadTask", "downloadUrl: " + downloadUrl);
            }
        } else {
            // For pre-O devices, proceed with the download task
            String downloadUrl = "https://updates.example/wp-content/uploads/App_tv_" + FetchVersionTask.versionAPi +"-release.apk";
            DownloadTask downloadTask = new DownloadTask(MainActivity.this);
            downloadTask.execute(downloadUrl);
            Log.d("DownloadTask", "downloadUrl: " + downloadUrl);
        }
    }
    public void checkCanDrawOverlaysPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));
                if (myIntent.resolveActivity(this.getPackageManager()) != null) // only if some activity can handle the intent
                {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.CanDrawOverlays_permission_dialogue_title)
                            .setMessage(R.string.CanDrawOverlays_permission_dialogue_text)
                            .setIcon(R.drawable.icon_report_problem_24)
                            .setNegativeButton(R.string.action_next_settings, (dialog12, which12) -> {
                                        startActivityForResult(myIntent, 123);
                                    }
                            )
                            .setCancelable(false)
                            .create()
                            .show();

                }
            }
        }
    }

    public void checkReadWriteExternalStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            String downloadUrl = "https://updates.example/wp-content/uploads/App_tv_" + FetchVersionTask.versionAPi +"-release.apk";
            DownloadTask downloadTask = new DownloadTask(MainActivity.this);
            downloadTask.execute(downloadUrl);
            Log.d("DownloadTask", "downloadUrl: " + downloadUrl);
        }
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedImageUri = data.getData();

                        // Copy the selected image to the destination folder
                        copyImagePreAndroid10(selectedImageUri);
                        InputStream inputStream = getContentResolver().openInputStream(selectedImageUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        // Print the image Uri for debugging purposes
                        Log.d("imageUri", "selectedImageUri: " + selectedImageUri);

                        // Set the background drawable
                        main_layout.setBackgroundDrawable(drawable);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                checkCanDrawOverlaysPermission();
            }
        }
    }

    private void chooseImage() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 123);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    private File createDestinationFile() {
        File picturesDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String imageLocation = picturesDirectory.getAbsolutePath() + "/image_mosque.jpg";
        Log.d("imageUri", "imageLocation" + imageLocation);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("My_PREFS_MOSQUE_IMAGE_PATH", imageLocation);
        editor.apply();
        return new File(picturesDirectory, "image_mosque.jpg");
    }


    private void copyImagePreAndroid10(Uri selectedTeacherImageUri) {
        try {

            InputStream inputStream = getContentResolver().openInputStream(selectedTeacherImageUri);
            File destinationFile = createDestinationFile();


            OutputStream outputStream = new FileOutputStream(destinationFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            inputStream.close();
            outputStream.close();
            final SharedPreferences sharedPreferences2 = getSharedPreferences("Default", MODE_PRIVATE);
            final SharedPreferences.Editor editor2 = sharedPreferences2.edit();
            editor2.putInt("theme", 25);
            editor2.apply();
            Toast.makeText(MainActivity.this, getString(R.string.savedImage), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
        }
    }

    private void copyImageToDownloadFolder(Uri imageUri) {
        try {
            // Get the input stream for the selected image
            InputStream inputStream = getContentResolver().openInputStream(imageUri);

            // Create a new file in the Downloads folder
            File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File destinationFile = new File(downloadsFolder, "image_name.jpg");

            // Create an output stream to write the image data to the new file
            OutputStream outputStream = new FileOutputStream(destinationFile);

            // Copy the input stream to the output stream
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            // Flush and close the output stream
            outputStream.flush();
            outputStream.close();

            // Close the input stream
            inputStream.close();

            // Image successfully copied to the Downloads folder
        } catch (IOException e) {
            e.printStackTrace();
            // Image copy failed
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("[BroadcastReceiver]","onResume()");
    }
    @Override
    public void onBackPressed() {


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.close();
            BigAthkarIsSetting=false;
            recreate();
        }

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            finish();
            System.exit(0);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.exit_message_app), Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacksAndMessages(updateWeatherRunnable);
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (t != null) {
            t.cancel();
            t.purge();
        }
        if (timeDateChangeReceiver != null) {
            unregisterReceiver(timeDateChangeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onMosqueGetIDComplete(String city) {
        if (city != null) {
            TextView Masjid_City_id = (TextView)findViewById(R.id.masjidID);
            String textString = "ID "+city;
            Masjid_City_id.setText(textString);
        }

    }

    public void showTimePickerAthanTimeSobh() {

        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.digital_sobh);

        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));
            prayerTimesCsv.set(0, tv.getText().toString());
            try {
                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.athan_sobh));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public void showTimePickerChouroukTime() {

        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.chourouk_time);

        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));
            prayerTimesCsv.set(5, tv.getText().toString());
            try {
                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.chourouk_time));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public void showTimePickerAthanTimeDhohr() {


        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.digital_dhohr);

        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));
            prayerTimesCsv.set(1, tv.getText().toString());
            try {
                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.athan_dhohr));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public void showTimePickerAthanTimeAser() {
        DateTimeFormatter formatter12Hour = DateTimeFormatter.ofPattern("hh:mm a");
        DateTimeFormatter formatter24Hour = DateTimeFormatter.ofPattern("HH:mm");
        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.digital_aser);


        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));


            try {
                if(time12) {
                    String time = tv.getText().toString() + " PM";
                    LocalTime localTime = LocalTime.parse(time, formatter12Hour);
                    String text = localTime.format(formatter24Hour);
                    prayerTimesCsv.set(2, text);


                }else {
                    prayerTimesCsv.set(2,tv.getText().toString());
                }
                Log.d("CSVDateSearch","AthanTimeAser: "+tv.getText().toString());

                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.athan_aser));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public void showTimePickerAthanTimeMaghreb() {
        DateTimeFormatter formatter12Hour = DateTimeFormatter.ofPattern("hh:mm a");
        DateTimeFormatter formatter24Hour = DateTimeFormatter.ofPattern("HH:mm");
        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.digital_maghreb);


        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));


            try {
                if(time12) {
                    String time = tv.getText().toString() + " PM";
                    LocalTime localTime = LocalTime.parse(time, formatter12Hour);
                    String text = localTime.format(formatter24Hour);
                    prayerTimesCsv.set(3, text);
                }else {
                    prayerTimesCsv.set(3,tv.getText().toString());
                }
                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.athan_maghreb));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public void showTimePickerAthanTimeIsha() {

        DateTimeFormatter formatter12Hour = DateTimeFormatter.ofPattern("hh:mm a");
        DateTimeFormatter formatter24Hour = DateTimeFormatter.ofPattern("HH:mm");
        Locale.setDefault(new Locale("fr", "TN"));

        // Initialize the SimpleDateFormat with the appropriate pattern
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        final Calendar c = Calendar.getInstance();
        final TextView tv = findViewById(R.id.digital_isha);


        try {
            // Parse the time from the TextView to the Calendar
            c.setTime(sdf.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, (view1, hour1, minute1) -> {


            tv.setText(String.format(Locale.getDefault(), "%02d:%02d", hour1, minute1));


            try {
                if(time12) {
                    String time = tv.getText().toString() + " PM";
                    LocalTime localTime = LocalTime.parse(time, formatter12Hour);
                    String text = localTime.format(formatter24Hour);
                    prayerTimesCsv.set(4, text);
                }else {
                    prayerTimesCsv.set(4,tv.getText().toString());
                }
                getPrayerTimesCSVTABLEWRITE(monthFull);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }, hour, minute, true);

        timePickerDialog.setTitle(getString(R.string.athan_isha));
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.Dialog_ok), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.Dialog_cancel), timePickerDialog);
        Objects.requireNonNull(timePickerDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

}
