package cn.com.lanrator.vo;

import java.util.List;

/**
 * Desc 用户电话联系人组对象
 */
public class TelPhoneGroup {
	public int cls_id;
	public String cls_name;
	public int grade;
	public List<TelPhoneInfo> m_ArrayTelPhone;
}
