package vh.frl.stopwatch.network.api.result;

public class NetResult {
    /**
     * 0 matches neither VHCode.success nor any error, so an untouched result never reads as
     * success.
     */
    public int code = 0;     //code = 'status' in the server
    public String message = ""; //message = 'ret_msg' in the server

    public int maxsize = 0; //file management

    /**
     * Copies only the status fields; subclass payloads are left unchanged.
     */
    public void setResult(NetResult result){
        this.code = result.code;
        this.message = result.message;
        this.maxsize = result.maxsize;
    }
}
