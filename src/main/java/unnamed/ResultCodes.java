/*
 * Shared integer result codes: 0 for success, positive PARTIAL and PENDING, general failures from
 * -1 to -12 and binding errors from -100 to -110, plus one callback through which implementers
 * receive a code and a flag.
 */
package unnamed;

/**
 * 公共结果码定义
 */
public interface ResultCodes {

	/**
	 * 成功
	 */
	int SUCCESS = 0;

	int PARTIAL = 1;

	int PENDING = 2;

	/**
	 * 通用失败
	 */
	int ERROR_GENERAL = -1;

	/**
	 * 超时
	 */
	int ERROR_TIMEOUT = -2;

	/**
	 * 取消
	 */
	int ERROR_CANCELED = -3;

	/**
	 * 参数错误，不合法输入等
	 */
	int ERROR_PARAM = -4;

	/**
	 * 网络访问错误
	 */
	int ERROR_NETWORK = -5;

	/**
	 * 认证错误
	 */
	int ERROR_AUTH = -6;

	/**
	 * 状态错误，资源状态不符合要求
	 */
	int ERROR_STATE = -7;

	/**
	 * 资源错误
	 */
	int ERROR_RESOURCE = -8;

	/**
	 * 设备或驱动错误
	 */
	int ERROR_DEVICE = -9;

	/**
	 * 功能不支持
	 */
	int ERROR_NOT_SUPPORTED = -10;

	/**
	 * 限制访问错误
	 */
	int ERROR_DENIED = -11;

	int ERROR_INTERNAL = -12;

	// bind error
	int ERR_CONFIG = -100;
	/**
	 * These carry the same values as AccSpeedState's private ERR_ constants.
	 */
	int ERR_NO_NETWORK_DEVICE = -101;
	int ERR_NET_TYPE_MISMATCH = -102;
	int ERR_SDK_TOO_LOW = -103;
	int ERR_PREPARE_FAILED = -104;
	int ERR_NOT_INITIALIZED = -105;
	int ERR_NO_FD = -106;
	int ERR_BIND_FAILED = -107;
	int ERR_CLOUD_A = -108;
	int ERR_CLOUD_B = -109;

	int ERR_UNKNOWN = -110;

	void handleResult(int result, boolean flag);
}
