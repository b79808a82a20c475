/*
 * Builds the app's workout and diet data from JSON files in the APK assets, parsed with Gson. A
 * level number picks the plan file. The saved text-language setting picks the exercise and diet
 * files, and each falls back to its English file when the localized asset cannot be opened.
 * loadDayExercises joins the two sources: each day of the level plan lists catalogue positions
 * with durations, and these become copied ExerciseItem entries for that day. Every read goes
 * through readAsset, using the Context given at construction.
 */
package com.brivara.abs30days.challenge.untils.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.untils.model.Day;
import com.brivara.abs30days.challenge.untils.model.DayExercise;
import com.brivara.abs30days.challenge.untils.model.DayPlanTemp;
import com.brivara.abs30days.challenge.untils.model.ExerciseItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WorkoutLoader {

  public Context context;

  public WorkoutLoader(Context context) {
    this.context = context;
  }

  /**
   * Return the plan file name for the given level
   *
   * @return file name
   */
  private String getLevelFileName(int level) {
    String fileName = "";
    // Level 0 gives Beginner.json and 1 gives Medium.json; every other value, negatives included,
    // falls through to Hard.json.
    switch (level) {
      case 0:
        fileName = "Beginner.json";
        break;
      case 1:
        fileName = "Medium.json";
        break;
      default:
        fileName = "Hard.json";
        break;
    }
    return fileName;
  }

  /**
   * Probes an asset by opening and closing it; an IOException, such as a missing file, is printed
   * and reported as false.
   */
  private boolean assetExists(String filePath) {
    boolean isHas = false;
    AssetManager manager = context.getResources().getAssets();
    try {
      InputStream inputStream = manager.open(filePath);
      if (inputStream != null) {
        inputStream.close();
        isHas = true;
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return isHas;
  }


  /* Read data from local */
  public String readAsset(String filePath) {
    InputStream input;
    String text = "";
    try {
      AssetManager manager = context.getAssets();
      input = manager.open(filePath);
      if (input != null) {
        // available() on the asset stream is taken as the whole file size, and one read fills the
        // buffer; the bytes are decoded with the platform default charset. Any IOException leaves
        // the result as the empty string.
        int size = input.available();
        byte[] buffer = new byte[size];
        input.read(buffer);
        input.close();
        if (buffer != null) {
          text = new String(buffer);
        }
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return text;
  }

  /* Read data exercise from local */
  public List<ExerciseItem> loadExercises() {
    String fileName = getExerciseFileName();
    Log.d("WORKOUT", "file name" + fileName);
    Type listType = new TypeToken<ArrayList<ExerciseItem>>() {
    }.getType();
    return new Gson().fromJson(readAsset(fileName), listType);
  }

  /* Read data exercise from local */
  public List<DayExercise> loadDayExercises(int level) {
    List<ExerciseItem> exerciseItems = loadExercises();
    List<DayPlanTemp> dayPlanTempList = loadDayPlans(getLevelFileName(level));
    List<DayExercise> dayExercises = new ArrayList<>();
    for (DayPlanTemp temp : dayPlanTempList) {
      DayExercise dayExercise = new DayExercise();
      for (DayPlanTemp.Exercise exercise : temp.exercise) {
        // actionId is a position in the catalogue list, not the id field of an item, so a plan
        // entry with actionId 3 takes the fourth exercise of the loaded file.
        ExerciseItem exerciseItem = exerciseItems.get(exercise.actionId);
        exerciseItem.time = exercise.time;
        // The day list receives a copy carrying this entry's time, so each day holds its own
        // ExerciseItem object rather than the catalogue instance.
        ExerciseItem lastItem = new ExerciseItem(exerciseItem);
        lastItem.time = exercise.time;
        dayExercise.mExerciseList.add(lastItem);
      }
      dayExercises.add(dayExercise);
    }
    return dayExercises;
  }

  /* Read data days in 30 from local */
  public List<Day> loadDays() {
    String fileName = getDietFileName();
    Type listType = new TypeToken<ArrayList<Day>>() {
    }.getType();
    return new Gson().fromJson(readAsset(fileName), listType);
  }

  /* Read data Level day in 30 from local */
  public List<DayPlanTemp> loadDayPlans(String fileName) {
    Type listType = new TypeToken<ArrayList<DayPlanTemp>>() {
    }.getType();
    return new Gson().fromJson(readAsset(fileName), listType);
  }

  /*
  * Depend on language that we set for app, load diet file.
  *
  * Ex: language = vi => load file "diet/r_vi.json'
  *
  * If we can't find file that we need, system will load file "diet/r_en.json"
  * */
  public String getDietFileName() {
    String[] languageCodeList = context.getResources().getStringArray(R.array.tts_language_code);
    SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
    String languageCode = share.getString("SETTINGS_TEXT_LANGUAGE", "0");
    // The setting is stored as a string index into the tts_language_code array; Integer.valueOf
    // throws NumberFormatException on a non-numeric value, and values above 38 are reset to 0, so
    // a stored "40" reads entry 0.
    int id = Integer.valueOf(languageCode);
    if (id > 38) {
      id = 0;
    }

    // Only the first two characters of the array entry form the file suffix.
    String code = languageCodeList[id].substring(0, 2);
    String fileName = "diet/r_" + code + ".json";

    Log.d("WORKOUT", "Check file " + fileName);
    if (assetExists(fileName)) {
      return fileName;
    } else {
      return "diet/r_en.json";
    }
  }

  public String getExerciseFileName() {
    String[] languageCodeList = context.getResources().getStringArray(R.array.tts_language_code);
    SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
    String languageCode = share.getString("SETTINGS_TEXT_LANGUAGE", "0");
    // Same index handling as getDietFileName; here the two-letter code names all_exercise_xx.json
    // at the asset root, with all_exercise_en.json as the fallback.
    int id = Integer.valueOf(languageCode);
    if (id > 38) {
      id = 0;
    }

    String code = languageCodeList[id].substring(0, 2);
    String fileName = "all_exercise_" + code + ".json";

    Log.d("WORKOUT", "Check file " + fileName);
    if (assetExists(fileName)) {
      return fileName;
    } else {
      return "all_exercise_en.json";
    }
  }
}
