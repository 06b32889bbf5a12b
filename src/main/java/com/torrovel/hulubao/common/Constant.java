/*
 * Holds the app's server endpoints and storage paths as static strings, all computed once when the
 * class is first loaded. Every endpoint except ticketLoginUrl is apiBaseUrl plus a path of the
 * form module!action.htm, so changing apiBaseUrl moves all of them together. The storage paths all
 * hang off appDirPath, a hulubao folder under the external storage root. Several names near the
 * end are plain aliases that share another constant's string. Because these are static final
 * fields built from constant expressions, other classes compile the values in, so changing one
 * means rebuilding the classes that read it.
 */
package com.torrovel.hulubao.common;

import android.os.Environment;

import java.io.File;

public class Constant {
	/**
	 * Common URL
	 */
	public static final String webBaseUrl = "http://www.storyapp.example/";
	/**
	 * Ends with a slash, so each endpoint below adds its path with no separator of its own.
	 * Dropping the slash would run host and path together.
	 */
	public static final String apiBaseUrl = "http://app.storyapp.example/";
	/**
	 * This is the only endpoint here that uses a plain path ending in .html instead of the
	 * module!action.htm form.
	 */
	public static final String ticketLoginUrl = apiBaseUrl + "ticket/login.html";
	public static final String userLoginUrl =  apiBaseUrl + "user!login.htm";
	public static final String userConnectUrl = apiBaseUrl + "user!connect.htm";
	public static final String userRegisterUrl = apiBaseUrl + "user!register.htm";
	public static final String userSendRegMsgUrl = apiBaseUrl + "user!sendMsgByreg.htm";
	public static final String uploadImgUrlsUrl = apiBaseUrl + "upload!getImgsUrl.htm";
	
	public static final String homePageUrl = apiBaseUrl + "home!home2.htm";
	public static final String storyZCountUrl = apiBaseUrl + "story!getStoryZcount.htm";
	public static final String storyAlbumUrl = apiBaseUrl + "story!queryAlbum.htm";
	public static final String storyListUrl = apiBaseUrl + "story!getStoryList.htm";
	public static final String noteNsListUrl = apiBaseUrl + "notes!queryNSList.htm";
	public static final String notesUrl = apiBaseUrl + "notes!getNotes.htm";
	public static final String storyZjListUrl = apiBaseUrl + "story!zjlist.htm";
	public static final String addHistoryUrl = apiBaseUrl + "comm!addHistory.htm";
	public static final String getHistoryUrl = apiBaseUrl + "comm!getHistroy.htm";
	public static final String cleanHistoryUrl = apiBaseUrl + "comm!cleanHistory.htm";
	public static final String likeStoryUrl = apiBaseUrl + "story!zanstory.htm";
	public static final String storyPlayCountUrl = apiBaseUrl + "story!playcount.htm";
	public static final String homeYsktUrl = apiBaseUrl + "home!ysktandgsbk.htm";
	public static final String addShareScoreUrl = apiBaseUrl + "comm!addShareJf.htm";

	
	/**
	 * Ends with the id= query parameter, so callers append the note id directly; for example,
	 * noteShareUrl + 42 ends in note!share.htm?id=42. notePshareUrl below works the same way.
	 */
	public static final String noteShareUrl = apiBaseUrl + "note!share.htm?id=";
	public static final String notePshareUrl = apiBaseUrl + "note!pshare.htm?id=";
	public static final String noteListUrl = apiBaseUrl + "note!queryNoteList.htm";
	public static final String sendNoteUrl = apiBaseUrl + "note!sendNote.htm";
	public static final String commentListUrl = apiBaseUrl + "comm!getComment.htm";
	public static final String likeNoteUrl = apiBaseUrl + "comm!zanNote.htm";
	public static final String collectNoteUrl = apiBaseUrl + "comm!shoucNote.htm";
	public static final String reportNoteUrl = apiBaseUrl + "comm!jbNote.htm";
	public static final String deleteNoteUrl = apiBaseUrl + "note!deleteNote.htm";
	public static final String addCommentUrl = apiBaseUrl + "comm!addComment.htm";
	public static final String queryNoteUrl = apiBaseUrl + "note!queryNote.htm";
    public static final String noteZjListUrl = apiBaseUrl +  "note!zjnoteList.htm" ;
    public static final String noteByUserIdUrl = apiBaseUrl +  "note!qnoteByUserid.htm" ;
    public static final String storyByUserIdUrl = apiBaseUrl +  "story!getStoryByuserid.htm" ;
    
	public static final String marketRefundUrl = apiBaseUrl + "market!refund.htm";
	public static final String marketEvaUrl = apiBaseUrl + "market!eva.htm";
	public static final String marketProEvaUrl = apiBaseUrl + "market!proeva.htm";
	public static final String unFollowUrl = apiBaseUrl + "comm!unGuanzhu.htm";
	public static final String followForUrl = apiBaseUrl + "comm!followFor.htm";
	public static final String myMessageUrl = apiBaseUrl + "note!myMsg.htm";
	public static final String userExpandUrl = apiBaseUrl + "user!userExpand.htm";
	public static final String storyMyBuyUrl = apiBaseUrl + "story!mybuy.htm";
	public static final String buckleMoneyUrl = apiBaseUrl + "market!buckleMoney.htm";
	public static final String buyBalgsUrl = apiBaseUrl + "market!buyBalgs.htm";
	public static final String myOrderUrl = apiBaseUrl + "market!myOrder.htm";
	
	public static final String queryCollectUrl = apiBaseUrl + "collect!queryCollect.htm";
	public static final String versionUrl = apiBaseUrl + "comm!getVersion.htm";
	public static final String updateUserUrl = apiBaseUrl + "user!updateUser.htm";
	public static final String addBaobUrl = apiBaseUrl + "user!addBaob.htm";
		public static final String myListUrl = apiBaseUrl + "user!getmyList.htm";
		public static final String addMyListUrl = apiBaseUrl + "user!addmyList.htm";
		public static final String deleteListUrl = apiBaseUrl + "user!deleteList.htm";
		public static final String addStoryToListUrl = apiBaseUrl + "user!addStoryTolist.htm";
		public static final String deleteStoryListUrl = apiBaseUrl + "user!deleteStoryList.htm";
		public static final String listStoryUrl = apiBaseUrl + "user!listStory.htm";
		public static final String productUrl = apiBaseUrl + "market!getproduct.htm";
		public static final String queryProductUrl = apiBaseUrl + "market!queryProduct.htm";
		public static final String addOrderUrl = apiBaseUrl + "market!addOrder.htm";
		
		public static final String queryCityUrl = apiBaseUrl + "comm!queryCity.htm";
		public static final String cityByLonLatUrl = apiBaseUrl + "comm!getCityBylonlat.htm";
		public static final String addPayLogUrl = apiBaseUrl + "pay!addPayLog.htm";
		public static final String searchUrl = apiBaseUrl + "comm!search.htm";
		public static final String keywordUrl = apiBaseUrl + "comm!getKeyword.htm";
		public static final String proTypesUrl = apiBaseUrl + "market!getProTypes.htm";
		public static final String favUrl = apiBaseUrl + "market!getFav.htm";
		/**
		 * These four are aliases: each holds exactly the same string as the endpoint it is
		 * assigned from, so a request to either name hits the same server action.
		 */
		public static final String bbsStateUrl = collectNoteUrl;
		public static final String followUserUrl = unFollowUrl;
		public static final String deleteBbsUrl = deleteNoteUrl;
		public static final String buyedListUrl = storyMyBuyUrl;
	    /**
	     * 路径相关
	     */
	    public static final String appDirPath = Environment.getExternalStorageDirectory() + File.separator + "hulubao";
	    public static final String photoDirPath = appDirPath + File.separator + "photo";

    	/**
    	 * Like photoDirPath, this is only a path string; nothing in this class creates the
    	 * directory.
    	 */
    	public static final String formatsDirPath = appDirPath + File.separator + "formats";
	    /**
	     * rootDirPath, imageRootPath and photoRootDir are the same string as appDirPath, and
	     * cameraPath and photoDir below are the same as photoDirPath.
	     */
	    public static final String rootDirPath = appDirPath;
	    public static final String imageRootPath = appDirPath;
	    public static final String photoRootDir = appDirPath;
	    public static final String cameraPath = photoDirPath;
	    public static final String photoDir = photoDirPath;
    	
	    
}
