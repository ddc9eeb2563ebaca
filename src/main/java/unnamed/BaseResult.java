/*
 * Carries a return code, a flag and a message as public mutable fields; a result starts as
 * RET_ERROR with flag -1 and an empty message until set, and can be copied from another result.
 */
package unnamed;

public class BaseResult {
    public static final int RET_OK = 0;
    public static final int RET_ERROR = 1;

    public int ret = RET_ERROR;
    public int flag = -1;
    public String msg = "";

    public BaseResult() {
    }

    public BaseResult(int ret, int flag, String msg) {
        this.ret = ret;
        this.flag = flag;
        this.msg = msg;
    }

    public BaseResult(BaseResult baseRet) {
        // A null source leaves the defaults, RET_ERROR, -1 and "", in place.
        if (baseRet != null) {
            this.ret = baseRet.ret;
            this.flag = baseRet.flag;
            this.msg = baseRet.msg;
        }
    }

    public void copyFrom(BaseResult baseRet) {
        // A null source is ignored, so the current values are kept.
        if (baseRet != null) {
            this.ret = baseRet.ret;
            this.flag = baseRet.flag;
            this.msg = baseRet.msg;
        }
    }


    @Override
    public String toString() {
        return "BaseRet{" +
                "ret=" + this.ret +
                ", flag=" + this.flag +
                ", msg='" + this.msg + '\'' +
                '}';
    }
}
