package com.melvenia.witfriend.util;

import android.os.Environment;

/**
 * Paths ending in .do are relative to the server. SHARE_URL shows them joined to NetUtils.BASEURL.
 */
public class Constant {
	/** 通用结果 **/
	public static final int SUCCESS = 200;
	public static final int FAILED = 0;
	/**
	 * exit is mutable static state, unlike the final constants around it.
	 */
	public static boolean exit = true;
	/**正常**/
	public static final String RESULT_OK = "1";
	/**错误**/
	public static final String RESULT_FAIL = "0";

	/**
	 * SHARE_ names are SharePrefUtil keys; ChatUtils reads SHARE_USERID this way. Renaming a value
	 * stops reads of data already stored under the old key.
	 */
	public static final String SHAREDPREFERENCES_NAME = "first_pref";
	public static final String SHARE_USER = "user";
	public static final String SHARE_PHONE = "phone";
	public static final String SHARE_PASSWORD = "password";
	public static final String SHARE_USERID = "userId";
	public static final String SHARE_USERNAME = "userName";
	public static final String SHARE_REALNAME = "realName";
	public static final String SHARE_CHATID = "chatId";
	public static final String SHARE_USERHEADURL = "userHeadUrl";
	public static final String SHARE_INVITECODE = "inviteCode";

	// 获得首页轮播图
	public static final String CARUSEL = "/activity/getShufflingFigure.do";
	// 检查手机号是否注册
	public static final String getCode = "/user/getcode.do";
	// 注册
	public static final String register = "/user/register.do";
	// 重置密码
	public static final String resetPassword = "/user/resetPassword.do";
	// 登录
	public static final String login = "/user/login.do";
	/**
	 * Keys are kept exactly as spelled, because stored values are found only by the same string.
	 */
	public static final String SHARE_ISFRINST = "isfristlogin";
	public static final String SHARE_ISFRINST_PHONE = "phoneisfristlogin";

	// 获取用户信息
	public static final String GETINFO = "/user/getInfo.do";
	// 上传用户头像并更新
	public static final String UPLOADIMAGE = "/file/headUpload.do";
	// 上传用户信息
	public static final String UPGRADE = "/user/updateInfo.do";
	// 获取好友验证列表
	public static final String NEWFRIEND = "/addview/getNewFriend.do";

	public static final String CHECKFRIEND = "/relationFriend/checkFriend.do";

	public static final String SAVELABEL = "/user/saveIndividuallabel.do";
	/**
	 * The MSG_ values overlap: MSG_WELCOME and MSG_IMAGE are both 1, MSG_SOUND and MSG_NOTICE both
	 * 2, and MSG_VEDIO and MSG_CLASS both 3. They form separate numbering groups, and a value
	 * means something only within its own group.
	 */
	public static final int MSG_TEXT = 0;// 文字类型
	public static final int MSG_WELCOME = 1;// 欢迎辞
	public static final int MSG_IMAGE = 1;// 图片类型
	public static final int MSG_SOUND = 2;// 语音类型
	public static final int MSG_VEDIO = 3;// 视频类型
	public static final int MSG_NOTICE = 2;// 通知列表
	public static final int MSG_CLASS = 3;// 课堂
	public static final int MSG_CALL = 4;// 亲友呼叫
	public static final int MSG_TEACHER_NOTICE = 5;// 教师通知
	public static final int MSG_CLASSSHOW = 6;// 课程表
	public static final int MSG_HOMEWORK = 7;// 作业
	public static final int MSG_SERVICE = 8;// 客服
	public static final int MSG_TRANSCRIPT = 9;// 成绩

	public static final int NUM_PAGE = 3;// 表情页数

	public static final int FACE_TOTAL = 60;

	/** 账号在别处登录 **/
	public static final String ACCOUNT_REMOVED = "account_removed";

	/**
	 * 环信
	 * 
	 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String COPY_IMAGE = "EASEMOBIMG";

	public static final String SHARE_EWIMAGENAME = "ew_image_lable.png";// 二维码名字
	/**
	 * Built once when the class loads, from NetUtils.BASEURL. It ends in "inviteCode=", so a code
	 * is appended, giving BASEURL + "/page/register_share.jsp?inviteCode=" + code.
	 */
	public static final String SHARE_URL = NetUtils.BASEURL + "/page/register_share.jsp?"
			+ SHARE_INVITECODE + "=";// 分享地址

	public static final String SHARE_ACCOUNT = "account";
	public static final String SHARE_IMAGENAME = "shareimage.png";// 分享图片名字
	public static final String SHARE_ALLDRIECT = "alldriect";
	public static final String SHARE_ALLMSG = "allmsg";

	/**
	 * Request code for results. It must differ from other request codes handled by the same
	 * screen.
	 */
	public static final int REQUEST_CODE_COPY_AND_PASTE = 11;// 拷贝和粘贴
	public static final String EDITMYINFO = "/user/editMyinfo.do";// 修改用户信息

	public static final String USEINTEGRAL = "/integral/useintegral.do";// 积分使用
	/** 个人信息相关 */
	public static final String GETLABEL = "/user/getLabel.do";// 获取个人标签
	public static final String GETEDITMYINFO = "/user/getEditMyinfo.do";// 获取用户可编辑信息
	public static final String GETDETAILINFO = "/user/getDetailInfo.do";
	public static final String PRIVACYSETTING = "/user/setIntimate.do";// 设置标签亲密度
	public static final String UPDATESIGNATURE = "/user/updateSignature.do";// 设置用户签名
	public static final String GETPRIVACYSETTING = "/user/getPrivacySetting.do";// 获取标签亲密度
	/** end */

	/** 关系相关 */
	public static final String DELDYNAMIC = "/dynamic/del.do";// 删除好友动态
	public static final String GROUPHOLDING = "/groupcount/groupHolding.do";// 群屏蔽
	public static final String AGREEGROUP = "/groupcount/agreedGroup.do";// 是否同意入群
	public static final String GROUPMEMBERS = "/group/groupMembers.do";// 群成员管理
	public static final String GAG = "/group/gag.do";// 群禁言
	public static final String GROUPTALKMEMBERS = "/group/groupTalkMembers.do";
	public static final String GROUPCHAT = "/group/groupChat.do";// 群主踢掉某群员
	/**
	 * ChatUtils.onSuccess matches replies by this same string, so it also serves as the request
	 * type.
	 */
	public static final String ADDFRIEND = "/relationFriend/addFriend.do";// 添加好友
	public static final String AGREENEWFRIEND = "/relationFriend/updateFriend.do";// 同意添加好友
																					// 或不同意
	public static final String DELFRIEND = "/relationFriend/delFriend.do";// 删除好友
	public static final String CHECKISLUNCHVIDOE = "/liveuc/isliveuc.do";
	public static final String LUNCHVIDOEMEETING = "/liveuc/startLiveuc.do";
	public static final String MELUNCHVIDOEMEETING = "/liveuc/startmeetingList.do";
	public static final String ADDMEETING = "/liveuc/addmeeting.do";
	public static final String MEADDMEETING = "/liveuc/addmeetingList.do";
	public static final String YAOQINGCANHUIREN = "/liveuc/addmeetingPeople.do";
	public static final String FINDFRIEND = "/user/findFriend.do";// 通讯录匹配
	public static final String GETCONNECTION = "/user/getConnection.do";// 好友介绍人列表信息
	public static final String GETINVITATION = "/user/getInvitation.do";// 搜索页筛选好友

	/** end */

	/** 朋友圈相关 */
	public static final String PRAISE = "/dynamic/praise.do";// 点赞
	public static final String SETCOMMENT = "/dynamic/setComment.do";// 评论
	public static final String GETCOMMENT = "/dynamic/getComment.do";// 获取评论信息
	public static final String DYNAMICUPLOAD = "/file/dynamicUpload.do";// 朋友圈上传图片
	public static final String GETFRIENDDYNAMIC = "/dynamic/getFriendDynamic.do";// 获取朋友动态
	public static final String GETDYNAMIC = "/dynamic/get.do";// 获取个人朋友动态
	public static final String FRIENDSINTRODUCE = "/relationFriend/friendsIntroduce.do";// 获取朋友引荐好友
	public static final String AGREEYINJIANFRIEND = "/friendrelation/agreeIntroduce.do";// 同意好友引荐
	public static final String GETVISIBLEFRIENDS = "/dynamic/getVisibleFriends.do";// 获取可见好友列表

	/** end */

	/** 用户信息相关 */
	public static final String ALTERNICKNAME = "/user/updateNickName.do";// 修改用户昵称
	public static final String GETDIRECTFRIEND = "/relationFriend/getDirectFriend.do";// 获取直接好友个数
	public static final String GETDIRECTFRIEND1 = "/relationFriend/getDirectFriend1.do";// 搜索页获取好友信息
	public static final String RELATIONFRIEND_GETSCHOOL = "/relationFriend/getSchool.do";// 获取学校
	public static final String RELATIONFRIEND_GETINDUSTRY = "/relationFriend/getIndustry.do";// 获取行业
	public static final String RELATIONFRIEND_GETCOMPANY = "/relationFriend/getCompany.do";// 获取公司
	public static final String RELATIONFRIEND_GETREGION = "/relationFriend/getRegion.do";// 获取地区
	public static final String GETCITY = "/indirectindustry/getCity.do";// 九行业列表
	public static final String GETCOMPANYLABEL = "/indirectindustry/getCompanyLabel.do";// 查看企业标签
	public static final String GETSCHOLARS = "/indirectindustry/getScholars.do";// 查看学者达人
	public static final String GETBUSINESS = "/indirectindustry/getBusiness.do";// 查看商界精英
	public static final String RELATIONFRIEND_GETMSGLOOK = "/indirectindustry/getmsgLook.do";// 查看校友邻友获取信息判断有标签没
	public static final String GETCOMANPY = "/indirectindustry/getComanpy.do";// 查看企业标签搜索公司
	public static final String GETREGION = "/indirectindustry/getRegion.do";// 查看家乡达人搜索县
	public static final String GETCOMPANIES = "/indirectindustry/getCompanies.do";// 九行业列表搜索公司
	public static final String GETSCHOOL = "/indirectindustry/getSchool.do";// 查看校友邻友搜索学校or班级

	/** end */

	/** 通讯录相关 */
	public static final String FRIENDLIST = "/friendrelation/friendlist.do";// 手机通讯录
	public static final String GETALLPHONEADRESS = "/phoneAddress/getAllPhoneAdress.do";
	public static final String GETALL = "/phoneAddress/getAll.do";
	public static final String SAVEFRIENDRELATIONRE = "/friendrelation/saveFriendrelationre.do";// 同意或不同意
	public static final String GETINDIRECTFRIENDS = "/relationFriend/getIndirectFriends.do";// 获取间接好友
	public static final String GETALL1 = "/activity/getAll1.do";
	public static final String GETALL2 = "/activity/getAll2.do";
	public static final String GETALL3 = "/businesscard/getBusiness.do";
	public static final String GETCONTACTSSTATISTICS = "/relationFriend/getContactsStatistics.do";
	public static final String updateContact = "/phoneAddress/update.do";// 上传通讯录

	/** end */

	/** 活动相关 */
	public static final String POSTPUBLISHACTIVITY = "/file/postPublishActivity.do";// 发布活动时上传图片
	public static final String SAVEBUSINESSCARD = "/businesscard/saveBusinesscard.do";// 保存名片
	public static final String UPDATE = "/systemApp/updateVersions.do";// 更新信息
	public static final String QUERYPUBLISHACTIVITY = "/activity/queryPublishActivity.do";// 发布活动时创建空活动
	public static final String INSERTACTIVITYREGISTE = "/activity/insertActivityRegiste.do";
	public static final String OPINIONBACK = "/systemApp/opinionBack.do";
	public static final String INTEGRAL = "/integral/rule.do";
	public static final String GET = "/activity/get.do";
	public static final String GETEVENTDETAILS = "/activity/getEventDetails.do";
	public static final String GETACTIVITYINFO = "/activity/getActivityInfo.do";// 活动详情
	public static final String GETMYACITITY = "/activity/getMyAcitity.do";// 活动记录
	public static final String PUTBUSINESSCARD = "/file/putBusinesscard.do";
	public static final String GETBUSINESSCARD = "/businesscard/getBusinesscard.do";
	public static final String INSERTREPORT = "/report/insertReport.do";
	public static final String GETACTIVITY = "/activity/getActivity.do";// 首页获取活动列表
	public static final String GETACTIVITYCLICK = "/activity/getActivityClick.do";// 活动页面获取活动列表
	public static final String VEDIOPLAY = "/activity/getVideoPlayer.do";// 视频播放
	public static final String UPLOADVIDEO = "/file/uploadVideo.do";
	/**
	 * Evaluated once at class load. Log is derived from it then, for example BasePath + "/mylog",
	 * so later changes to BasePath or RootLog do not update Log.
	 */
	public static String BasePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	// 日志
	public static String RootLog = "mylog";

	public static String ImagePath = "images";

	/**
	 * NUM is mutable, so any caller can change it for everyone.
	 */
	public static int NUM = 20;

	public static String Log = BasePath + "/" + RootLog;

	/**
	 * Keys of message attributes that mark voice and video calls.
	 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	public static final String GETEXP = "/Userdetailrworkexperience/get.do";
	public static final String ADDWORK = "/Userdetailrworkexperience/saveAndUpdate.do";
	public static final String DELETEEXP = "/Userdetailrworkexperience/delete.do";

}
