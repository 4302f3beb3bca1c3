/*
 * Records microphone audio into AMR-NB files through one shared instance. prepareAudio creates a
 * UUID-named file in the directory and starts a new MediaRecorder. It sets isPrepared only after
 * start succeeded and the listener was told; any failure posts the integer -4 on the default
 * EventBus. While prepared, getVolume turns the recorder's peak amplitude into a level and runs a
 * check on the first ten readings. release stops and frees the recorder, and cancel also deletes
 * the current file.
 */
package com.my.easy.kaka.utils;

import android.media.MediaRecorder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AudioRecorder {
	public RecordListener listener;
	private boolean isPrepared;



	private String dir;//录音文件夹
	public MediaRecorder recorder;// 录音器
	private String filePath;// 文件路径
	/**
	 * Holds the first ten amplitude readings for the check in getVolume; amplitudeCount is how
	 * many are filled.
	 */
	private int[] amplitudes = new int[10];
	private int amplitudeCount = 0;
	private boolean silenceCheckEnabled = true;//监听是否录音

	public void setListener(RecordListener listener) {
		this.listener = listener;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	private static AudioRecorder instance;

	private AudioRecorder(String dir) {
		this.dir = dir;
	}

	/**
	 * Double-checked lazy creation; dir only takes effect on the first call, so later callers
	 * change the folder through setDir.
	 */
	public static AudioRecorder getInstance(String dir) {
		if (instance == null) {
			synchronized (AudioRecorder.class) {
				if (instance == null) {
					instance = new AudioRecorder(dir);
				}
			}
		}
		return instance;
	}

	public void prepareAudio() {
		try {
			// Cleared first so that, if any step below throws, getVolume keeps returning level 1.
			isPrepared = false;
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			String fileName = newFileName();
			File file = new File(dirFile, fileName);
			filePath = file.getAbsolutePath();
			recorder = new MediaRecorder();//实例化 MediaRecorder 类
			recorder.setOutputFile(file.getAbsolutePath());//设置输出文件
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置音源，使用麦克风作为输入

			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//设置输出格式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); //设置音频编码器
			// If prepare or start throws, control lands in the catches below, isPrepared stays
			// false and -4 is posted.
			recorder.prepare();//准备录音
			recorder.start();//begin recording

			if (listener != null) {
				listener.onPrepared();
			}
			isPrepared = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			EventBus.getDefault().post(-4);
		} catch (IOException e) {
			e.printStackTrace();
			EventBus.getDefault().post(-4);
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(-4);
		}
	}

	private String newFileName() {
		return UUID.randomUUID().toString() + ".amr";
	}

	/**
	 * Level is maxLevel * amplitude / 32768 + 1; e.g. maxLevel 7 and amplitude 16384 give
	 * 7*16384/32768+1 = 4, and amplitude 0 gives 1. When not prepared or on error it returns 1.
	 */
	public int getVolume(int maxLevel) {
		if (isPrepared) {
			try {
				int amplitude = recorder.getMaxAmplitude();
				// 前10次振幅全部相同时视为未在录音
				if (silenceCheckEnabled) {
					if (amplitudeCount < 10) {
						amplitudes[amplitudeCount] = amplitude;
						amplitudeCount++;
					} else {
						// On the eleventh call the ten stored readings are compared. If all are
						// equal, e.g. all 0, -4 is posted and collection restarts with a fresh
						// buffer. Otherwise the check stays off from then on.
						Set<Integer> amplitudeSet = new HashSet<>();
						for (int i = 0; i < amplitudeCount; i++) {
							amplitudeSet.add(amplitudes[i]);
						}
						if (amplitudeSet.size() == 1) {
							EventBus.getDefault().post(-4);
							amplitudeCount = 0;
							amplitudes = null;
							amplitudes = new int[10];
						} else {
							silenceCheckEnabled = false;
						}
					}
				}
				return maxLevel * amplitude / 32768 + 1;
			} catch (Exception e) {
				EventBus.getDefault().post(-4);
				return 1;
			}
		}
		return 1;
	}

	public void release() {
		if (recorder != null) {
			isPrepared = false;
			try {
				// stop can throw, for example right after start, so it is caught and release still
				// runs in finally; nulling recorder makes a second call a no-op.
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				recorder.release();
			}
			recorder = null;
		}
	}

	public void cancel() {
		release();
		// Runs after release so the recorder no longer writes the file; clearing filePath makes
		// getFilePath return null.
		if (filePath != null) {
			File file = new File(filePath);
			file.delete();
			filePath = null;
		}
	}

	public String getFilePath() {
		return filePath;
	}

	public interface RecordListener {
		void onPrepared();
	}
}
