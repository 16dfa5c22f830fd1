package cn.com.lanrator.vo;

/**
 * Desc 邀请结果对象
 */
public class InviteRoom {
	public int requestCode;
}
