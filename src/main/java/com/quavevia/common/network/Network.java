/*
 * Gathers device and account identity once, at construction, then makes HTTP calls to the game
 * server for user and session checks, session and sprite downloads, neighbour lookups and
 * reporting. The constructor builds the download and upload managers and the zip helpers, and
 * installs a StackTrace as the default uncaught-exception handler. It also fills the public
 * identity fields (userEmail, userUID, userName, userDeviceId, osVersion, location, pinfo) that
 * the later URL builders read. Each download method sets the shared srcLoc/destLoc fields to the
 * downloads folder and a target folder, then passes them to the unzipper. Request URLs are built
 * by StringUtils.getString, which fills each "~" placeholder in order from a string array.
 */
package com.quavevia.common.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.badlogic.gdx.files.FileHandle;
import com.quavevia.common.utils.Log;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.GameVisitFnds;
import com.quavevia.undeadfrontier.gameelements.social.GuestSession;
import com.quavevia.undeadfrontier.sessionparser.GuestSessionInfoParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Encapsulates all network details. Simplifies interface with DownloadManager, UploadManager, etc.
 * 
 */

public class Network extends DeviceInfo implements GameConstants {
	private Context					context;
	public DownloadManager			dManager;			// handles
															// download/upload
	// Uploader manager class
	public UploadManager			dUploader;
	public Decompress				unzipper;
	public Compress					zipper;
	private StackTrace				stackTrace;
	/**
	 * Scratch paths that each download method overwrites just before unzipping; they carry no
	 * meaning between calls.
	 */
	private String					srcLoc;
	private String					destLoc;
	private DeviceUuidFactory		deviceId;
	public Account[]				accounts;
	public String					userEmail;
	public TelephonyManager			tManager;
	public String					osVersion;
	/**
	 * Device UUID from DeviceUuidFactory; it is the username in most server requests and is
	 * matched against showcase entries in downloadGuestUserSessionInfo.
	 */
	public String					userUID;
	/**
	 * Filled by the same getDeviceUuid call that fills userUID; the reporting methods send it in a
	 * separate parameter.
	 */
	public String					userName;
	public String					userDeviceId;
	private String					gameName;
	public Locale					locale;
	public Location					location;
	/**
	 * Both stay 0 when there is no last known GPS fix.
	 */
	public double					latitude;
	public double					longitude;
	public PackageInfo				pinfo;
	private Game	game;

	/**
	 * Must run with a Context that can supply the account, telephony and location services,
	 * because every identity field is resolved here and read later without re-checking.
	 */
	public Network(Game game, Context context) {
		this.game = game;
		this.context = context;
		gameName = "Zombie West";

		dManager = new DownloadManager(Game.LOCATION_GAME_ROOT);
		dUploader = new UploadManager(Game.LOCATION_GAME_ROOT);
		unzipper = new Decompress();
		zipper = new Compress();

		// StackTrace records the current default handler in its constructor, so it has to be
		// created before setDefaultUncaughtExceptionHandler replaces that handler; otherwise it
		// would forward crashes to itself.
		stackTrace = new StackTrace(game, this);
		Thread.setDefaultUncaughtExceptionHandler(stackTrace);
		deviceId = new DeviceUuidFactory(this.context);
		accounts = AccountManager.get(this.context).getAccounts();
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		String tempUserName = "default";

		// the last account whose name looks like an e-mail address wins
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				tempUserName = account.name;
			}
		}
		// The replace turns "default Email" into "default%20Email" so the fallback can go into a
		// URL unchanged, like the other space-encoded fields.
		if (tempUserName == null || tempUserName.length() == 0) {
			tempUserName = "default Email";
			tempUserName = tempUserName.replace(" ", "%20");
		}
		userEmail = tempUserName;

		Log.trace("User Email:::" + userEmail);

		userName = deviceId.getDeviceUuid();

		Log.trace("User Name:::" + userName);

		tManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

		userUID = deviceId.getDeviceUuid();
		userDeviceId = tManager.getDeviceId();
		// getDeviceId can return null, for example when the device has no telephony identity; the
		// fallback is percent-encoded in the same way as the e-mail fallback.
		if (userDeviceId == null) {
			userDeviceId = "default Device ID";
			userDeviceId = userDeviceId.replace(" ", "%20");
		} else {
			userDeviceId = tManager.getDeviceId();
		}
		osVersion = tManager.getDeviceSoftwareVersion();
		Log.trace("User Id:::" + userUID + ":::: userDeviceId ::: " + userDeviceId);

		// Get the location manager
		LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		String provider = LocationManager.GPS_PROVIDER;
		// Returns only the cached last fix for the GPS provider and requests no new one, so
		// location can be null or out of date.
		location = locationManager.getLastKnownLocation(provider);

		if (location == null) {
			latitude = 0;
			longitude = 0;
		} else {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		locale = context.getResources().getConfiguration().locale;
		Log.trace("latitude:::" + latitude + ":::: longitude ::: " + longitude + "::country:::" + locale.getDisplayCountry());
		// If the package lookup throws, the exception is swallowed and pinfo stays null; the
		// reporting methods later read pinfo.versionName.
		try {
			String pname = context.getPackageName();
			pinfo = context.getPackageManager().getPackageInfo(pname, 0);
		} catch (Exception e) {
		}

	}

	/**
	 * The path is plain string concatenation, so fileLocation must end with a separator; mkdirs
	 * also creates any missing parent folders, and an existing folder is left as it is.
	 */
	public void configureGameFolders(String fileLocation, String folderName) {
		File destFile;
		try {

			destFile = new File(fileLocation + folderName);
			if (!destFile.exists()) {
				destFile.mkdirs();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each child of the game root is removed with FileHandle.deleteDirectory before the root
	 * itself, because File.delete only removes an empty directory; the method does nothing when
	 * the root is missing or is not a directory.
	 */
	public void deleteGameFolder() {
		File gameFolder = new File(Game.LOCATION_GAME_ROOT);
		File[] files;
		Log.print("Delete game Folder................Force Update........");
		if (gameFolder.exists() && (gameFolder.isDirectory())) {

			files = gameFolder.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].exists()) {
					Log.print("Deleting folder......" + files[i].getName());
					new FileHandle(files[i]).deleteDirectory();
				}
			}
			Log.print("Deleting folder......" + gameFolder.getName());
			gameFolder.delete();
		} else {
			return;
		}

	}

	/**
	 * Runs only after checkUser and checkSession both validate, so the session URL is requested
	 * twice. The folder is wiped when the header value parses above zero: "1" deletes, "0" keeps.
	 * A non-numeric value throws NumberFormatException out of this method.
	 */
	public void checkManualUpdates() {
		HttpResponse response;
		if (checkUser() && checkSession()) {
			// Update URL
			response = dManager.getPostResponse("http://game-api.example/api/v1/undead-frontier-android/users/get-static-session.json?username=" + userUID);
			if (response == null)
				return;
			Header header = response.getFirstHeader("sk_manually_modified");
			if (header == null)
				return;
			String name = header.getName();
			String header_modified = header.getValue();

			Log.print("::::::::name::::::::::::::::::" + name + ":::::value:::::::::" + header_modified);
			if (Integer.parseInt(header_modified) > 0)
				deleteGameFolder();
		}
	}

	/**
	 * Returns true only when a response arrived and validateResponse accepted it; a null response
	 * gives false.
	 */
	public boolean checkUser() {
		boolean flag = false;
		HttpResponse response;
		response = dManager.getPostResponse("http://game-api.example/api/v1/undead-frontier-android/users/check.json?username=" + userUID);
		if (response != null) {
			if (dManager.validateResponse(response)) {
				Log.print("CHECK USER SUCESS");
				flag = true;
			} else {
				Log.print("USER DOES NOT EXIST");
			}
		}
		return flag;
	}

	public boolean checkSession() {
		HttpResponse response;
		boolean flag = false;
		response = dManager.getPostResponse("http://game-api.example/api/v1/undead-frontier-android/users/get-static-session.json?username=" + userUID);
		if (response != null) {
			if (dManager.validateResponse(response)) {
				Log.print("SESSION AVAILABLE");
				flag = true;
			} else {
				Log.print("SESSION NOT AVAILABLE");
			}
		}
		return flag;
	}
	/**
	 * Two-stage check on the guest id: the user check, then the session check. Road objects are
	 * cleared and the guest session downloaded only when both validate, so a false result leaves
	 * the current road untouched.
	 */
	public boolean doGuestOperations(String tempUserId) {
		HttpResponse response;
		boolean flag = false;
		response = dManager.getPostResponse("http://game-api.example/api/v1/undead-frontier-android/users/check.json?username=" + tempUserId);
		if (response != null) {
			if (dManager.validateResponse(response)) {
				Log.print("CHECK GUEST SUCESS");
				response = dManager.getPostResponse("http://game-api.example/api/v1/undead-frontier-android/users/get-static-session.json?username=" + tempUserId);
				if (response != null) {
					if (dManager.validateResponse(response)) {
						Log.print("GUEST SESSION AVAILABLE");
						//clear game items
						game.gManager.gRoad.roadObjects.clear();
						downloadGuestSession(tempUserId);
						flag = true;
					} else {
						Log.print("GUEST SESSION  NOT AVAILABLE");
					}
				}
			} 				
		}
		return flag;
	}
	
	/**
	 * The download is saved under the userId name. The unzip into "users" runs even when the
	 * request did not validate, so it works on whatever file is already in downloads.
	 */
	public void downloadUserSession(String userId) {
		HttpResponse response;
		response = dManager.getPostResponse("http://game-api.example/api/v1/undead-frontier-android/users/get-static-session.json?username=" + userId);
		if (response != null) {
			if (dManager.validateResponse(response)) {
				dManager.downloadFile("http://game-api.example/api/v1/undead-frontier-android/users/get-static-session.json?username=" + userId, userId);
			}
		}
		srcLoc = Game.LOCATION_GAME_ROOT + "downloads" + File.separator;
		destLoc = Game.LOCATION_GAME_ROOT + "users";
		unzipper.unzip(userId, srcLoc, destLoc, true);
	}
	public void downloadGuestSession(String tempUserId) {
		HttpResponse response;
		response = dManager.getPostResponse("http://game-api.example/api/v1/undead-frontier-android/users/get-static-session.json?username=" + tempUserId);
		if (response != null) {
			if (dManager.validateResponse(response)) {
				// Unlike downloadUserSession, this call passes an explicit ".zip" extension; the
				// archive is then unpacked into the "guest" folder.
				dManager.downloadFile("http://game-api.example/api/v1/undead-frontier-android/users/get-static-session.json?username=" + tempUserId, tempUserId, ".zip");
			}
		}
		srcLoc = Game.LOCATION_GAME_ROOT + "downloads" + File.separator;
		destLoc = Game.LOCATION_GAME_ROOT + "guest";
		unzipper.unzip(tempUserId, srcLoc, destLoc, true);
	}
	
	public boolean isNeighbour(String tempUserId) {
		boolean flag = false;
		HttpResponse response;
		// The first "~" takes this player's id and the second takes the other player's;
		// validateIsNeighbour decides the result from the response.
		final String baseUrl = "http://game-api.example/api/v1/undead-frontier-android/neighbours/check.json?username=~&neighbourName=~";
		String url = StringUtils.getString(baseUrl, new String[] { userUID, tempUserId });
		response = dManager.getPostResponse(url);
		if (response != null) {
			flag = dManager.validateIsNeighbour(response);
		}
		return flag;
	}
	
	/**
	 * Returns true without any request when the two players are already neighbours. It returns
	 * false only when the add request gets no response or the response is rejected.
	 */
	public boolean addFriend(String friendId) {
		boolean flag = true;
		if (!isNeighbour(friendId)) {
			HttpResponse response;
			final String baseUrl = "http://game-api.example/api/v1/undead-frontier-android/users/add-friends.json?username=~&friends=~";
			String url = StringUtils.getString(baseUrl, new String[] { userUID, friendId });
			response = dManager.getPostResponse(url);
			if (response == null || !dManager.validateResponse(response)) {
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * Appends "\n" after every line that readLine returns, so the result always ends with a
	 * newline when there is any text, and CRLF line endings come out as LF; an empty stream gives
	 * "". Returns null on a read error, and the finally block closes the stream in every case.
	 */
	public String convertResponseToString(InputStream is) {

		String line;
		StringBuilder total = new StringBuilder();

		// Wrap a BufferedReader around the InputStream
		BufferedReader rd = new BufferedReader(new InputStreamReader(is), 8192);
		try {
			// Read response until the end
			while ((line = rd.readLine()) != null) {

				total.append(line + "\n");

			}
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}finally{
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Return full string
		return total.toString();
	}
	
	/**
	 * Returns null when the entity content can't be read (IllegalStateException or IOException);
	 * otherwise it returns whatever convertResponseToString produced.
	 */
	public String getJsonResponse(HttpResponse response)
	  {
	    String json = null;
	    try
	    { 	    	
	    	json = convertResponseToString(response.getEntity().getContent());
		} 
	    catch (IllegalStateException e)
	    {
	      e.printStackTrace();
	    } catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	    return json;
	  }
	/**
	 * userUID is appended to the given url. The first response is only validated; a second,
	 * identical request supplies the body that is parsed. guestOrFriendCall goes to the parser,
	 * and a value of 1 also removes this player from the showcase list.
	 */
	public void downloadGuestUserSessionInfo(String url,byte guestOrFriendCall){
		HttpResponse response;
		Log.print(":::::USERS:::::"+url+userUID);
		response = dManager.getPostResponse(url+userUID);
		if (response != null) {
			if (dManager.validateResponse(response)) {
				response = dManager.getPostResponse(url+userUID);
				String json = getJsonResponse(response);
				if (json != null)
					new GuestSessionInfoParser().parser(json,guestOrFriendCall);
			}
		}
		// drop the current user from the showcase list
		if(guestOrFriendCall==1){
			// Case-insensitive linear search that stops at the first entry whose id matches this
			// player's.
			int index = -1;
			for(short i =0;i<GameVisitFnds.showCaseList.length;i++){
				if(GameVisitFnds.showCaseList[i].getUserId().equalsIgnoreCase(userUID)){
					index= i;
					break;
				}
			}
			if(index!=-1){
				// Copies every other entry into an array one shorter; e.g. length 5 with index 2
				// keeps entries 0, 1, 3 and 4. Only the first match is removed.
				GuestSession[] localGuest = new GuestSession[GameVisitFnds.showCaseList.length-1];
				for(short i=0,j=0;i<GameVisitFnds.showCaseList.length;i++){
					if(i==index)
						continue;
					localGuest[j++] = GameVisitFnds.showCaseList[i];
				}
				GameVisitFnds.showCaseList = localGuest;
			}
		}
	}
	 public String getUserId() {
		return userUID;
	}
	/**
	 * The zip is unpacked into "assets" only when downloadFile reports success and the file exists
	 * in downloads. Any exception is logged and swallowed, so callers get no failure signal.
	 */
	public void getObjectAsset(String objectCode) {
		HttpResponse response;
		boolean flag = false;
		try {
			final String baseUrl = "http://game-api.example/api/v1/undead-frontier-android/sprites/get.json?username=~&code=~&quality=ald";
			String url = StringUtils.getString(baseUrl, new String[] { userUID + "", objectCode });
			Log.print("getObjectAsset::URL::" + url );
			response = dManager.getPostResponse(url);
			if (response != null) {
				if (dManager.validateResponse(response)) {
					flag = dManager.downloadFile(url, objectCode);
				}
			}
			if (flag) {
				srcLoc = Game.LOCATION_GAME_ROOT + "downloads" + File.separator;
				destLoc = Game.LOCATION_GAME_ROOT + "assets";
				File file = new File(srcLoc + objectCode + ".zip");
				if (file.exists()) {
					unzipper.unzip(objectCode, srcLoc, destLoc, true);
				} else {
					Log.print("::::::zip file not found::::");
				}
			}
		} catch (Exception e) {
			Log.print("getObjectAsset Exception::::::::::::::::" + e);
		}
	}
	public void getObjectAssetOnlyIcon(String objectCode) {
		HttpResponse response;
		boolean flag = false;
		try {
			// When the icon is already on the SD card, the method makes no network call and does
			// no unzip.
			flag = game.gLoading.giDecoder.isIconAvailableOnSDCard(objectCode);
			if(!flag){
				final String baseUrl = "http://game-api.example/api/v1/undead-frontier-android/sprites/get.json?username=~&code=~&quality=ald";
				String url = StringUtils.getString(baseUrl, new String[] { userUID + "", objectCode });
				Log.print("getObjectAsset::URL::" + url );
				response = dManager.getPostResponse(url);
				if (response != null) {
					if (dManager.validateResponse(response)) {
						// retry the download while the network is available
						do {
							if (dManager.downloadFile(url, objectCode)) {
								break;
							} else {
								Log.print("Problem while downloading asset :::::::::::::::::" +objectCode );
								if (isNetworkAvailable()) {
									continue;
								} else {
									break;
								}
							}
						} while (true);
					}
				}
				// The unzip is attempted even when the download failed; the existence check is the
				// only guard.
				srcLoc = Game.LOCATION_GAME_ROOT + "downloads" + File.separator;
				destLoc = Game.LOCATION_GAME_ROOT + "assets";
				File file = new File(srcLoc + objectCode + ".zip");
				if (file.exists()) {
					unzipper.unzip(objectCode, srcLoc, destLoc, true);
				} else {
					Log.print("::::::zip file not found::::");
				}
			}
		} catch (Exception e) {
			Log.print("getObjectAsset Exception::::::::::::::::" + e);
		}
	}
	public void postContactUsData(String name, String phone,
			String email, String description) {
		// Characters outside each allowed set are stripped before spaces become %20; e.g. name
		// "a-b c!" becomes "ab c" and then "ab%20c". Phone keeps digits only, so the later space
		// replace has no effect on it.
		name = name.replaceAll("[^a-zA-Z0-9 .]+", "");
		phone = phone.replaceAll("[^0-9]+", "");
		email = email.replaceAll("[^a-zA-Z0-9@.]+", "");
		description = description.replaceAll("[^a-zA-Z0-9. ,]+", "");
		HttpResponse dResponse;
		String uName;
		uName = name.replace(" ", "%20");
		String phnnum;
		phnnum = phone.replace(" ", "%20");
		String mEmail;
		mEmail = email.replace(" ", "%20");
		String subject = "Test Subject";
		subject = subject.replace(" ", "%20");
		String mDescription;
		mDescription = description.replace(" ", "%20");

		String version;
		version = pinfo.versionName;

		String devicetype = Build.MODEL;
		devicetype = devicetype.replace(" ", "%20");
		String osname;
		osname = "Android" + " " + osVersion;
		osname = osname.replace(" ", "%20");
		String level = new StringBuilder().append(
				game.gLoading.gScoreDecoder.getScore().getLevel()).toString();
		String displayName;
		displayName = userEmail;
		displayName = displayName.replace(" ", "%20");
		String xp = new StringBuilder().append(
				game.gLoading.gScoreDecoder.getScore().getXp()).toString();
		String coins = new StringBuilder().append(
				game.gLoading.gScoreDecoder.getScore().getCoins()).toString();
		String gems = new StringBuilder().append(
				game.gLoading.gScoreDecoder.getScore().getGems()).toString();
		// Fifteen placeholders are filled in order by the fifteen array values below; gems go to
		// the cash parameter and xp to score.
		final String baseUrl = "http://game-api.example/api/v1/undead-frontier-android/support/send.json?username=~&udid=~&name=~&phone=~&email=~&subject=~&description=~&appVersion=~&deviceType=~&deviceOS=~&level=~&displayName=~&score=~&coins=~&cash=~";
		String url = StringUtils
				.getString(baseUrl, new String[] { userName,
						userUID + "", uName, phnnum, mEmail, subject,mDescription, version,
						devicetype, osname, level, displayName, xp, coins,
						gems });
		Log.print("Contact Us:::URL::::" + url);
		// Sent as GET, unlike the check calls, and the response is only logged.
		dResponse = dManager.getGetResponse(url);
		if (dResponse != null) {
			Log.print("Contact info data postred:::::::::::::::::::");
		}
	}
	/**
	 * quantity fills the amount parameter and cost the cash parameter; sandbox is always "0".
	 * Eleven placeholders match the eleven values in order.
	 */
	public void postInAppPurchaseData(String quantity, String cost) {

		HttpResponse dResponse;
		String deviceid;
		deviceid = userUID;

		String username;
		username = userName;
		String type;
		type = "direct purchase";
		type = type.replace(" ", "%20");

		String sandbox;
		sandbox = "0";

		String level;
		level = new StringBuilder().append(game.gLoading.gScoreDecoder.getScore().getLevel()).toString();

		String version;
		version = pinfo.versionName;

		String devicetype = Build.MODEL;
		devicetype = devicetype.replace(" ", "%20");
		String osname;
		osname = "Android" + " " + osVersion;
		osname = osname.replace(" ", "%20");
		String countryName;
		// The country is read fresh from the configuration rather than from the locale field
		// cached in the constructor.
		countryName = context.getResources().getConfiguration().locale.getCountry();
		final String baseUrl = "http://game-api.example/api/v1/undead-frontier-android/users/inapp-purchase.json?deviceId=~&username=~&amount=~&purchaseType=~&sandbox=~&level=~&appVersion=~&cash=~&&deviceType=~&deviceOS=~&countryName=~";
		String url = StringUtils.getString(baseUrl, new String[] { deviceid,
				username, quantity, type, sandbox, level, version, cost,
				devicetype, osname, countryName });
		Log.print("inAppPurchase::URL::::" + url);
		dResponse = dManager.getGetResponse(url);
		if (dResponse != null) {
			Log.print("inAppPurchase data postred:::::::::::::::::::");
		}
	}
	/**
	 * Sends userUID as username and userName as name; xp goes as score, coins, goods and gems as
	 * cash, eight values for eight placeholders.
	 */
	public void addScoreData() {
		HttpResponse dResponse;
		String deviceid;
		deviceid = userUID;

		String displayname;
		displayname = userName;

		String points;
		points = new StringBuilder().append(
				game.gLoading.gScoreDecoder.getScore().getXp()).toString();

		String level;
		level = new StringBuilder().append(game.gLoading.gScoreDecoder.getScore().getLevel()).toString();

		String silver;
		silver = new StringBuilder().append(
				game.gLoading.gScoreDecoder.getScore().getCoins()).toString();

		String goods;
		goods = new StringBuilder().append(
				game.gLoading.gScoreDecoder.getScore().getGoods()).toString();

		String gold;
		gold = new StringBuilder().append(
				game.gLoading.gScoreDecoder.getScore().getGems()).toString();

		String version;
		version = pinfo.versionName;

		final String baseUrl = "http://game-api.example/api/v1/undead-frontier-android/users/add-score.xml?username=~&name=~&score=~&level=~&coins=~&goods=~&cash=~&appVersion=~";
		String url = StringUtils.getString(baseUrl, new String[] { deviceid,
				displayname, points, level, silver, goods, gold, version });
		Log.print("Add Score::URL::::" + url);
		dResponse = dManager.getGetResponse(url);
		if (dResponse != null) {
			Log.print("Add Score data postred:::::::::::::::::::");
		}
	}
	public void addUser() {

		HttpResponse dResponse;
		String deviceid;
		deviceid = userUID;

		String username;
		username = userName;

		String platform;
		platform = "Google Play";
		platform = platform.replace(" ", "%20");

		String name;
		name = userEmail;
		name = name.replace(" ", "%20");
		name = name + " " + ",";
		name = name.replace(" ", "%20");
		name = name + " " + userDeviceId;
		name = name.replace(" ", "%20");

		String devicetype = Build.MODEL;
		devicetype = devicetype.replace(" ", "%20");
		final String baseUrl = "http://game-api.example/api/v1/undead-frontier-android/users/login.json?username=~&deviceId=~&platform=~&name=~&deviceType=~";
		String url = StringUtils.getString(baseUrl, new String[] { username,
				deviceid, platform, name, devicetype });
		Log.print("Add User:::::" + url);
		dResponse = dManager.getGetResponse(url);
		if (dResponse != null) {
			Log.print("Add User Successful::::::::::::::::::");
		}
	}
}
