/*
 * Holds the result of a router exchange; errno starts at -100 and content starts at null.
 */
package unnamed;

public class RouterMsg {
	public int errno = -100;
	public String errmsg = "";
	
	public RouterPacket content = null;
	
	@Override
	public String toString() {
		return "RouterMsg errno:[" + errno + "]"
				+ ", errmsg:[" + errmsg + "]; "
				+ " content:[" + content + "]";
	}
}
