/*
 * Uploads locally queued analytics records on a background timer. Two seconds after init, and then
 * every five seconds, it reads a batch of stored records and cuts it into groups of mergeCount.
 * Each group is sent as one synchronous POST with a single paramsList form field. A group answered
 * with a status from 200 to 399 is deleted from the database. Any other outcome re-stores each
 * record with a raised retryNum, the status and an error message, until the record reaches ten
 * failures. init must run before the timer is useful, because every database call uses the stored
 * context.
 */
package com.bi.demo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bi.demo.bean.NormalDataEntity;
import com.bi.demo.mode.Config;
import com.bi.demo.mode.DbManager;
import com.bi.demo.net.NetManager;
import com.lidroid.xutils.http.ResponseStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class BiService {
	Timer mTimer = null;
	Context mContext = null;
	/**
	 * Row limit passed to the database query on each timer tick.
	 */
	final int count = 100;
	/**
	 * Maximum number of records packed into one request.
	 */
	final int mergeCount = 10;
	/**
	 * Counts the groups built since the last init and is stamped into each record's ext as
	 * mergeIndex.
	 */
	private int mergeIndex = 0;
    
	public void onDestroy() {
		mTimer.cancel();
		// Cleared so a later init schedules a new timer.
		mTimer = null;
		if(Config.debug) {
			Log.i("BiService", "onDestroy");
		}
	}
	
	/**
	 * Stores the context used for every DbManager lookup and resets the group counter before the
	 * timer starts.
	 */
	public void init(Context context) {
		this.mContext = context;
		mergeIndex = 0;
		initMainTask();
		Log.i("BiService", "init");
	}
	
	/**
	 * Creates a timer only when none exists, so repeated init calls share one schedule;
	 * Timer.schedule gives a 2000 ms first delay and then a 5000 ms delay between runs on the
	 * timer's own thread.
	 */
	private void initMainTask() {
		if (mTimer == null) {
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mergeMainTaskSync();
				}
			}, 2000, 5000);
		}
	}
	
	/**
	 * One upload pass, run by the timer. Nothing happens unless Config.biState is on. Any
	 * exception ends the whole pass, and the groups not yet handled wait for the next tick.
	 */
	private void mergeMainTaskSync() {
        try {
            if (Config.biState) {
                // Guards against doing blocking database and network work on the UI looper.
                if(isMainThread()) {
                	return;
                }
                List<NormalDataEntity> lists = DbManager.getManager(mContext).getNormalDataList(count);
                if(lists.size() > 0) {
                	if(Config.debug) {
                		Log.i("BISDK BiService ", "mergeMainTaskSync listsize:" + lists.size());
                	}
                    // For example, 25 records become groups of 10, 10 and 5; each group succeeds
                    // or fails as a unit.
                    List<List<NormalDataEntity>> newLists = mergeDataList(lists);
                    if(Config.debug) {
                    	Log.i("BISDK BiService ", "mergeMainTaskSync newList:" + newLists.size());
                    }
                    if(newLists.size() > 0){
                    	for(List<NormalDataEntity> list : newLists) {
                        	// An empty map means the group produced no payload, so it is skipped
                        	// and its records stay stored for a later tick.
                        	HashMap<String, String> params = mergeSendDataList(list);
                        	if(params.size() == 0){
                        		continue;
                        	}
                        	// A null result is skipped without touching the database, so those
                        	// records are retried unchanged next time.
                        	JSONObject jsonObject = NetManager.getInstance().xutilsPostSync(Config.url, params);
                        	if (jsonObject == null) {
                                if(Config.debug) {
                	                Log.i("BiService", "jsonObject1 is null ");
                	            }
                                continue;
                            }
                        	// The response object is expected to carry the xUtils stream under
                        	// responseStream and an optional numeric errorid; either key may be
                        	// absent.
                        	ResponseStream stream = null;
                        	if(jsonObject.has("responseStream")){
                        		stream = (ResponseStream) jsonObject.get("responseStream");
                        	}
                        	int errorid = 0;
                        	if(jsonObject.has("errorid")) {
                        		errorid = jsonObject.getInt("errorid");
                        	}
                        	if(Config.debug) {
                                Log.i("BiService", "errorid:" + errorid);
                            }
                            if(Config.debug && stream != null) {
                	            Log.i("BiService", "response is " + stream.getStatusCode() + " " + stream.readString());
                	        }
                            //upload failed
                            if(stream == null || (stream.getStatusCode() < 200 ||  stream.getStatusCode() >= 400)) {
                            	// This branch is taken with no stream or with a status below 200
                            	// or at 400 and above; for example, 404 lands here while 302
                            	// counts as success.
                            	if(stream != null) {
                            		if(Config.debug) {
                            			Log.i("BiService", "deleteNormalDataList is false stream = " + stream.getStatusCode());
                            		}
                            	}else{
                            		if(Config.debug) {
                        	            Log.i("BiService", "responseStream is null ");
                        	        }
                            	}
                            	// without a response the error id is reported as status code
                            	int statusCode = errorid;
                            	if(stream != null) {
                            		statusCode = stream.getStatusCode();
                            	}
                            	String errorMsg = "fail";
                            	if(jsonObject.has("errorMsg")){
                            		errorMsg = jsonObject.getString("errorMsg");
                            	}
                            	//roll back dataList
                            	splitDataList(list, statusCode, errorMsg);
                            } else { //upload sucess
	                            // Only a success removes the group's records; the failure path
	                            // instead replaces them with updated copies.
	                            DbManager.getManager(mContext).deleteNormalDataList(list);
	                            if(Config.debug) {
		                	        Log.i("BiService", "mergeMainTaskSync sucess:" + stream.getStatusCode());
		                	    }
                            }
                        }
                    }
                }
            }
        }  catch (Exception e) {
        	if(Config.debug) {
        		Log.e("BiService mainTaskSync1", e.getMessage());
        	}
        }
    }
	
	/**
	 * Builds new entities holding only action, data and recordTime; returns null for a null or
	 * empty list or when copying throws.
	 */
	private List<NormalDataEntity> copyNormalDataList(List<NormalDataEntity> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        try {
            List<NormalDataEntity> newDataList = new ArrayList<NormalDataEntity>();
            for (NormalDataEntity entity : list) {
                NormalDataEntity normalData = new NormalDataEntity();
                normalData.setAction(entity.getAction());
                normalData.setData(entity.getData());
                normalData.setRecordTime(entity.getRecordTime());
                newDataList.add(normalData);
            }
            return newDataList;
        } catch (Exception e) {
        	if(Config.debug) {
        		Log.e("copyNormalDataList", e.getMessage());
        	}
        }
        return null;
    }
	
	 /**
	  * Expands one stored record into the request fields. The record's data is a JSON object whose
	  * value under the action name is itself a JSON string; that inner object becomes ext. If
	  * parsing fails, the map holds only the fields set before the error.
	  */
	 private  HashMap<String ,Object> createNormalDataList(NormalDataEntity dataEntity, int index) {
	        //create params
		 HashMap<String ,Object> jsonData = new HashMap<String ,Object>();
		 try{
			 JSONObject data = new JSONObject(dataEntity.getData());
			 JSONObject ext = new JSONObject(data.getString(dataEntity.getAction()));
	            //put param data
			 jsonData.put("uid", Config.uid);
			 jsonData.put("openid", Config.deviceId_App);
			 jsonData.put("country", Config.country); 
			 jsonData.put("ip", "");
			 jsonData.put("version", Config.version);
			 jsonData.put("platform", Config.platform);
			 jsonData.put("step", dataEntity.getAction());
			 jsonData.put("connection", Config.connection); // networkType
			 jsonData.put("networkStatus", Config.networkStatus);  //networkStatus
			 // Chooses the device id in order: gpid when non-empty, otherwise androidid, and
			 // Config.unionid when the result is the empty string.
			 String unionid = "";
			 if(Config.gpid != null && !Config.gpid.equals("")) {
				 unionid = Config.gpid;
			 } else {
				 unionid = Config.androidid;
			 }
			 if("".equals(unionid)) unionid = Config.unionid;
			 jsonData.put("unionid", unionid);
			 jsonData.put("queueNum", "1");
			 jsonData.put("prod", Config.prod);
			 
			 ext.put("gps_adid", Config.gpid);
			 ext.put("android_id", Config.androidid);
			 // An index of 0 leaves mergeIndex out of ext.
			 if(index > 0)
				 ext.put("mergeIndex", String.valueOf(index));
			 ext.put("packageName", Config.packageName);
	    
			 jsonData.put("ext", ext.toString());
		 } catch (Exception e) {
			 Log.e("GetJsonData", e.getMessage());
		 }
		 if (Config.debug)
		 {
			 Log.i("BiService jsonData", jsonData.toString());
		 }
		 return jsonData;
	    }
	 
	 private List<List<NormalDataEntity>> mergeDataList(List<NormalDataEntity> bis){
		 List<List<NormalDataEntity>> lists = new ArrayList<List<NormalDataEntity>>();
		 try {
			if(bis.size() == 0){
				return lists;
			}
			int counts = 0;
			int listSize = bis.size();
			int chunkSize = mergeCount;
			// split into chunks of mergeCount, the last one may be shorter
			while(counts < bis.size()){
				// Trace for 25 records: counts 0 and 10 take full chunks; at counts 20, next is
				// 30, which exceeds 25, so chunkSize becomes 5 and the last view is 20 to 25. The
				// groups are subList views backed by the database result list.
				int next = counts+mergeCount;
		        if(next > listSize){
		        	chunkSize = listSize-counts;
		        }
				List<NormalDataEntity> suBisItem = bis.subList(counts, counts+chunkSize);
				lists.add(suBisItem);
				counts = next;
			}
		} catch (Exception e) {
			if(Config.debug) {
        		Log.e("BISDK BiService ", "mergeDataList :" + e.getMessage());
        	}
		}
		return lists;
	 }
	 
	 /**
	  * Returns a map with one paramsList entry whose value is a JSON array. Each array element is
	  * the string form of one record's field map, not a nested object.
	  */
	 private HashMap<String, String> mergeSendDataList(List<NormalDataEntity> items) {
		 HashMap<String, String> jsonData = new HashMap<String, String>();
		 try{
			 if(items.size() == 0){
				 return jsonData;
			 }
			 // Raised once per non-empty group, so every record in the group carries the same
			 // mergeIndex.
			 mergeIndex++;
			 JSONArray array = new JSONArray();
			 for(NormalDataEntity dataEntity : items) {
				 HashMap<String, Object> json = createNormalDataList(dataEntity, mergeIndex);
				 JSONObject jsonObject = new JSONObject(json);
				 array.put(jsonObject.toString());
			 }
			 jsonData.put("paramsList", array.toString());
		} catch(Exception e) {
			if(Config.debug) {
        		Log.e("BISDK BiService ", "mergeSendDataList :" + e.getMessage());
        	}
		}
		if(Config.debug) {
    		Log.i("BISDK BiService ", "mergeSendDataList jsonData:" + jsonData.toString());
    	}
		return jsonData;
	 }
	 
	 /**
	  * Failure path. Each record's inner object gets retryNum raised by one, plus statusCode and
	  * errorMsg, and a copy is stored with the current time as recordTime. A record whose count
	  * would pass 10 is not re-stored. The original rows are then deleted, so it is dropped.
	  */
	 private void splitDataList(List<NormalDataEntity> items, int responseCode, String errorMsg){
		 try{
			 for(NormalDataEntity dataEntity : items ) {
				 JSONObject json = new JSONObject(dataEntity.getData());			
				 JSONObject data = new JSONObject(json.getString(dataEntity.getAction()));
				 // retryNum must already exist in the inner object, or getInt throws and the whole
				 // group is left in the database as it was.
				 int num = data.getInt("retryNum") + 1; 
				 data.put("retryNum", String.valueOf(num));
				 data.put("statusCode", responseCode);
				 data.put("errorMsg", errorMsg);
				 json.put(dataEntity.getAction(), data);
				 
				 if(num <= 10){ //max is 10
					 if(Config.debug) {
						 Log.e("BISDK BiService ", "splitDataList num:" + num);
					 }
					 NormalDataEntity bd = new NormalDataEntity();				
					 bd.setAction(dataEntity.getAction());
					 bd.setData(json.toString());
					 bd.setRecordTime(String.valueOf(System.currentTimeMillis()));
					 DbManager.getManager(mContext).putNormalData(bd);
				 }
			 }
			 // Runs after all copies are stored; an exception before this line leaves the
			 // originals in place alongside any copies already written.
			 DbManager.getManager(mContext).deleteNormalDataList(items);
		 } catch(Exception e) {
	         Log.e("BiService","Error:" + e.getMessage());
		 }
	 }
	 
	 /**
	  * True when the calling thread's looper is the main looper.
	  */
	 public boolean isMainThread() {
	        return Looper.getMainLooper() == Looper.myLooper();
	 }
	 /**
	  * Scans the running processes for one named like this package at foreground importance; a
	  * null list or an error yields false.
	  */
	 private boolean isAppForeground(Context context) {
	        try {
	            List<ActivityManager.RunningAppProcessInfo> procInfos = ((ActivityManager) context
	                    .getSystemService(Context.ACTIVITY_SERVICE))
	                    .getRunningAppProcesses();
	            if (procInfos == null) {
	            	Log.i("BiService", "isAppForeground false");
	                return false;
	            }
	            for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
	                if (procInfo.processName.equals(context.getPackageName())
	                        && procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	                	Log.i("BiService", "isAppForeground true");
	                    return true;
	                }
	            }
	        } catch (Exception e) {
	        	Log.e("BiService", "isAppForeground Error:" + e.getMessage());
	        }
	        Log.i("BiService", "isAppForeground 2 false");
	        return false;
	    }
}
