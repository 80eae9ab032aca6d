package de.valterio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.tags.TagsBundle;

import de.valterio.R;
import de.valterio.constant.Constant;
import de.valterio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the three push switches in sync with the tag list stored in Pushwoosh. The stored list
 * only changes after Pushwoosh confirms a change.
 */
public class SettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

  private SwitchCompat nationalTeam;
  private SwitchCompat news;
  private SwitchCompat livestreams;
  private List<String> registeredPushNotificationChannels;
  private View lockView;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    container = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
    // With attachToRoot true, inflate returns container itself, so the switches are found inside
    // the base layout.
    View view = inflater.inflate(R.layout.fragment_settings, container, true);
    nationalTeam = view.findViewById(R.id.switch_national_team);
    news = view.findViewById(R.id.switch_news);
    livestreams = view.findViewById(R.id.switch_livestreams);
    lockView = view.findViewById(R.id.lockView);
    return container;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Allows up to three attempts in total.
    loadPushNotificationChannels(3);
  }

  @Override
  public void parsingFinished(String url, int parsingOrder) {}

  @Override
  public void showProgress() {
    // lockView is visible exactly while progress is shown.
    lockView.setVisibility(View.VISIBLE);
    super.showProgress();
  }

  @Override
  public void hideProgress() {
    lockView.setVisibility(View.GONE);
    super.hideProgress();
  }

  /**
   * Loads already set push tags from Pushwoosh and checks the switches of the
   * channels from which push will be received
   * @param triesLeftCount is a count of tries to load(if load failed)
   */
  private void loadPushNotificationChannels(int triesLeftCount) {
    // Each failure retries with one fewer try, and at zero nothing more is requested.
    if (triesLeftCount <= 0) return;
    showProgress();
    Pushwoosh.getInstance().getTags((result) -> {
      if (result.isSuccess() || triesLeftCount <= 1) {
        if (result.getData() != null) {
          registeredPushNotificationChannels = result.getData().getList(Constant.PUSH_PARAMS.PUSH_TAG);
          if (registeredPushNotificationChannels != null) {
            nationalTeam.setChecked(registeredPushNotificationChannels.contains(Constant.PUSH_CHANNELS.NATIONAL_TEAM.channelKey));
            news.setChecked(registeredPushNotificationChannels.contains(Constant.PUSH_CHANNELS.NEWS.channelKey));
            livestreams.setChecked(registeredPushNotificationChannels.contains(Constant.PUSH_CHANNELS.LIVESTREAMS.channelKey));
          }
        }
        // Listeners are attached only after the initial setChecked calls, so loading the stored
        // state does not send tags back. They are also attached when the data is null and the
        // switches stay unchanged, as after the last attempt failed.
        nationalTeam.setOnCheckedChangeListener(this);
        news.setOnCheckedChangeListener(this);
        livestreams.setOnCheckedChangeListener(this);
        hideProgress();
      } else {
        //if loading of registered channels failed, then we try again
        loadPushNotificationChannels(triesLeftCount-1);
      }
    });
  }

  private void deleteMagazineFolder() {
    deleteFile(new File(Utils.getMagazineFolder(requireContext())));
  }

  private void deleteTrainingFolder() {
    deleteFile(new File(Utils.getTrainingFolder(requireContext())));
  }

  /**
   * Recursively removes all files within the folder and the folder itself.
   */
  private void deleteFile(File file) {
    if (file.exists()) {
      File[] files = file.listFiles();
      // listFiles returns null for a plain file or on an I/O error. In that case nothing is
      // deleted, not even the path itself.
      if (files == null) {
        return;
      }
      for (File iteratingFile : files) {
        if (iteratingFile.isDirectory()) {
          deleteFile(iteratingFile);
        } else if (!iteratingFile.delete()) {
          Toast.makeText(getActivityContext(),
              getActivityContext().getResources().getString(R.string.delete_magazines_error),
              Toast.LENGTH_SHORT).show();
        }
      }
    }
    // Also reached when the path does not exist, and then the error toast is shown.
    if (!file.delete()) {
      Toast.makeText(getActivityContext(),
          getActivityContext().getResources().getString(R.string.delete_magazines_error),
          Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
    Constant.PUSH_CHANNELS channel = null;
    switch (buttonView.getId()) {
      case R.id.switch_national_team:
        channel = Constant.PUSH_CHANNELS.NATIONAL_TEAM;
        break;
      case R.id.switch_news:
        channel = Constant.PUSH_CHANNELS.NEWS;
        break;
      case R.id.switch_livestreams:
        channel = Constant.PUSH_CHANNELS.LIVESTREAMS;
        break;
    }
    //if push channel exists then we add or remove it to/from channels list
    if (channel != null) {
      showProgress();
      // A fresh copy is used so registeredPushNotificationChannels changes only on success. add
      // can duplicate a key that is already present, and remove drops only its first occurrence.
      List<String> channels = new ArrayList<>();
      //firstly we add already registered channels to the list
      if (registeredPushNotificationChannels != null) {
        channels.addAll(registeredPushNotificationChannels);
      }
      //then add or remove pressed channel to the channels list
      if (isChecked) {
        channels.add(channel.channelKey);
      } else {
        channels.remove(channel.channelKey);
      }
      //then send prepared channels list to pushwoosh
      final List<String> finalChannels = channels;
      TagsBundle tagsBundle = new TagsBundle.Builder()
          .putList(Constant.PUSH_PARAMS.PUSH_TAG, finalChannels).build();
      Pushwoosh.getInstance().sendTags(tagsBundle, result -> {
        //if fragment was already destroyed then we should exit the set handler lambda
        if (isViewDestroyed()) return;
        //we firstly hide a progress to make ui possibility to change switch checked state
        hideProgress();
        //detach the listener so that setting the state below does not trigger it again
        buttonView.setOnCheckedChangeListener(null);
        if (result.isSuccess()) {
          //if channel registration completed successfully with pushwoosh then we can change switch state
          buttonView.setChecked(isChecked);
          registeredPushNotificationChannels = finalChannels;
        } else {
          //if channel registration completed not successfully with pushwoosh then we revert switch state
          buttonView.setChecked(!isChecked);
          Toast.makeText(getActivityContext(), R.string.channel_change_error, Toast.LENGTH_LONG).show();
        }
        buttonView.setOnCheckedChangeListener(this);
      });
    } else {
      Toast.makeText(getContext(), R.string.channel_isnt_supported, Toast.LENGTH_LONG).show();
    }
  }
}
