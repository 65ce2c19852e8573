/*
 * Plays one song on an audio screen. onCreateView reads the SongsItem and offline flag, shows
 * either the Telugu title image or the text title, opens a progress dialog and starts preparing
 * MediaPlayer. The dialog closes on prepare, on error or when setup throws. The play button
 * toggles playback and starts mUpdateTimeTask, a Handler loop that refreshes the time labels and
 * seek bar every 100 ms. A seek-bar drag stops that loop, seeks, then restarts it, and onDestroy
 * releases the player and removes pending ticks.
 */
package com.velvibex.bathukamma.fragments;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.data.SongsItem;
import com.velvibex.bathukamma.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Plays the SongsItem passed as "item". When "isOffline" is set, the song string is parsed as a
 * URI; otherwise it is given to setDataSource as it is. Either way it is prepared asynchronously.
 */
public class FragmentMediaPlayer extends Fragment implements View.OnClickListener, 
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener{
	
	private ImageView songTitleTelugu_iv;
	private MediaPlayer mediaPlayer;
    private TextView songCurrentDurationLabel;
    private TextView songTotalDurationLabel;
    private TextView songTitleLabel;
    private ImageButton audioPlay_btn, forward_btn, backward_btn;
    private int seekForwardTime = 5000; // 5 seconds by default, can be changed as required
    private int seekBackwardTime = 5000; // 5 seconds by default, can be changed as required
    /**
     * Built when the fragment is constructed, so it posts to that thread's Looper, the main
     * thread, which lets mUpdateTimeTask update views directly.
     */
    private Handler mHandler = new Handler();
    private SongsItem item;
    private SeekBar songProgressBar;
    private ProgressDialog mProgress;
    private View rootView;
    private boolean isOffline;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		
		rootView = inflater.inflate(R.layout.audio_player, container,false);
		songTitleTelugu_iv = (ImageView) rootView.findViewById(R.id.song_title_telugu_iv);
		audioPlay_btn = (ImageButton) rootView.findViewById(R.id.play_btn);
		forward_btn = (ImageButton) rootView.findViewById(R.id.forward_btn);
		backward_btn = (ImageButton) rootView.findViewById(R.id.backward_btn);
		songTitleLabel = (TextView) rootView.findViewById(R.id.song_title_tv);
		songProgressBar = (SeekBar) rootView.findViewById(R.id.songProgressBar);
        songCurrentDurationLabel = (TextView) rootView.findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel = (TextView) rootView.findViewById(R.id.songTotalDurationLabel);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Philosopher-Regular.ttf");
		// The arguments must hold a SongsItem under "item". Otherwise the toString call below
		// throws.
		item = (SongsItem) getArguments().getSerializable("item");
		isOffline = getArguments().getBoolean("isOffline");

		Log.w("item", item.toString());
		// With no Telugu image the plain title is shown in the custom font. Otherwise Picasso
		// loads the image, and the label keeps its layout visibility.
		if(item.getTeluguImage() == null){
			
			songTitleLabel.setText(item.getTitle());
			songTitleLabel.setTypeface(tf);
			songTitleLabel.setVisibility(View.VISIBLE);
		}else{
			
			Picasso.with(getActivity()).load(item.getTeluguImage()).into(songTitleTelugu_iv);
		}

        songCurrentDurationLabel.setTypeface(tf);
        songTotalDurationLabel.setTypeface(tf);
        // Shown before setDataSource so that each catch block below can close it if setup fails.
        mProgress = ProgressDialog.show(getActivity(), "",
                "Loading Audio Please wait...");
		try{
			mediaPlayer = new MediaPlayer();
			if (isOffline){
				mediaPlayer.setDataSource(getActivity(), Uri.parse(item.getSong()));
			}
			else {
				mediaPlayer.setDataSource(item.getSong());
			}
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// A partial wake lock keeps the CPU running during playback with the screen off.
			// Android requires the WAKE_LOCK permission for this.
			mediaPlayer.setWakeMode(getActivity().getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
			// Returns at once. The OnPreparedListener set below is called when the source is
			// ready.
			mediaPlayer.prepareAsync();


		}catch(IllegalArgumentException illegal){
			// Each of the four setup failures prints its trace and closes the dialog. The player
			// object still exists, so the listener wiring below still runs.
			illegal.printStackTrace();
			mProgress.dismiss();
		}catch(SecurityException security){
			security.printStackTrace();
			mProgress.dismiss();
		}catch(IllegalStateException illegalState){
			illegalState.printStackTrace();
			mProgress.dismiss();
		}catch (IOException e) {
			e.printStackTrace();
			mProgress.dismiss();
		}

        // Only closes the loading dialog. Playback waits for the play button.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }

            }
        });

		audioPlay_btn.setOnClickListener(this);
		forward_btn.setOnClickListener(this);
		backward_btn.setOnClickListener(this);
		songProgressBar.setOnSeekBarChangeListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);


		return rootView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// A song that cannot be opened ends the loading; returning false then calls onCompletion.
		mProgress.dismiss();
		return false;
	}


	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets the icon so the next tap reads as play. The update loop is not stopped here.
		audioPlay_btn.setImageResource(R.drawable.btn_play);

	}


	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
		case R.id.play_btn:{
			
			// Toggles between pause and start and swaps the icon to show the next action.
			if(mediaPlayer.isPlaying()){
				mediaPlayer.pause();
				audioPlay_btn.setImageResource(R.drawable.btn_play);
			}else{
				mediaPlayer.start();
				audioPlay_btn.setImageResource(R.drawable.btn_pause);
			}

			// Each tap resets the bar to 0 with a maximum of 100, matching the percentage
			// mUpdateTimeTask writes. The next tick moves the bar back to the real position.
			songProgressBar.setProgress(0);
			songProgressBar.setMax(100);

			updateProgressBar();
			
			break;
		}
		// Steps forward and clamps at the end. At 58,000 ms of a 60,000 ms song, 63,000 exceeds
		// the duration, so it seeks to 60,000.
		case R.id.forward_btn:{
			// get current song position  
            int currentPosition = mediaPlayer.getCurrentPosition();  
            // check if seekForward time is lesser than song duration  
            if(currentPosition + seekForwardTime <= mediaPlayer.getDuration()){  
                // forward song  
            	mediaPlayer.seekTo(currentPosition + seekForwardTime);  
            }else{  
                // forward to end position  
            	mediaPlayer.seekTo(mediaPlayer.getDuration());  
            }
			break;
		}
		// Steps back and clamps at zero. At 3,000 ms, 3,000 - 5,000 = -2,000, so it seeks to 0.
		case R.id.backward_btn:{
			// get current song position  
            int currentPosition = mediaPlayer.getCurrentPosition();  
            // check if seekBackward time is greater than 0 sec  
            if(currentPosition - seekBackwardTime >= 0){  
                // backward song  
            	mediaPlayer.seekTo(currentPosition - seekBackwardTime);  
            }else{  
                // backward to starting position  
            	mediaPlayer.seekTo(0);  
            }  
			break;
		}
		}
		
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both calls run on the main thread, as the loop does, so no tick can read the released
        // player before its callback is removed.
        mediaPlayer.release();
        mHandler.removeCallbacks(mUpdateTimeTask);

    }
    /**
     * Updates the duration labels and the progress bar every 100 milliseconds
     * */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // Both values are in milliseconds, widened to long for the Utils helpers.
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();

            // Displaying Total Duration time
            songTotalDurationLabel.setText(Utils.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            songCurrentDurationLabel.setText(Utils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = Utils.getProgressPercentage(currentDuration, totalDuration);
            // The value from Utils.getProgressPercentage is set on a bar whose maximum the play
            // button set to 100.
            songProgressBar.setProgress(progress);

            // Running this task again after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };
    public void updateProgressBar() {
        // The first tick comes 100 ms later. run reposts itself, so the loop continues until
        // removeCallbacks stops it.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }
    /**
     * Does nothing extra, so playback and the update loop keep running while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Left empty: a drag moves only the thumb, and the seek happens when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
    							  boolean fromTouch) {
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clears any pending tick before the seek so that updateProgressBar below starts a single
        // loop.
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mediaPlayer.getDuration();
        // Utils.progressToTimer turns the bar position back into a millisecond position within
        // totalDuration for seekTo.
        int currentPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mediaPlayer.seekTo(currentPosition);
        // update timer progress again
        updateProgressBar();
    }
}
