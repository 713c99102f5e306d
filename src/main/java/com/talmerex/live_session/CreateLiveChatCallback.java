/*
 * Turns the HTTP reply to a create-live-chat request into one call of the session's
 * createLiveChatWithReason. With an OK status and a JSON body, the server's code and message are
 * passed on. When that code is 0, a CreateLiveChatBaseInfo holding id and address goes with them;
 * a non-zero code sends null for the result. Non-OK statuses are mapped to local codes and
 * reported with a null message and result.
 */
package com.talmerex.live_session;

import com.talmerex.live_session.httprequest.HttpRequest;
import com.talmerex.live_session.httprequest.HttpResponse;
import com.talmerex.live_session.model.CreateLiveChatBaseInfo;
import com.talmerex.live_session.model.CreateLiveChatInfo;
import com.talmerex.live_session.util.LiveLog;

import org.json.JSONObject;

class CreateLiveChatCallback implements HttpRequest.OnRequestReturn{
	final LiveSession session;

	CreateLiveChatCallback(LiveSession session){
		super();
		this.session = session;
	}	
	
	
	@Override
	public void onRequestReturn(HttpRequest request, Object data) {
		LiveLog.info(LiveSession.TAG, "createLiveChat createLiveChatRequest OnRequestReturn data = " +data);	
		CreateLiveChatInfo createLiveChatInfo = new CreateLiveChatInfo();
		HttpResponse status = request.getResponse();
		if(status == HttpResponse.HTTPRESPONE_OK)
		{
			
			// An OK status whose data is null or not a JSONObject makes no callback at all.
			if (data !=null && data instanceof JSONObject)
			{
				JSONObject jsonObject = (JSONObject)data;
				createLiveChatInfo.code = jsonObject.optInt(LiveSessionTypes.LiveSessionKey_Code);
				createLiveChatInfo.message = jsonObject.optString(LiveSessionTypes.LiveSessionKey_Message);
				
				if (createLiveChatInfo.code == 0)
				{

					JSONObject jsonObjectResult = jsonObject.optJSONObject(LiveSessionTypes.LiveSessionKey_Result);
					createLiveChatInfo.result = new CreateLiveChatBaseInfo();
					createLiveChatInfo.result.id = jsonObjectResult.optString(LiveSessionTypes.LiveSessionKey_Id);
					createLiveChatInfo.result.address = jsonObjectResult.optString(LiveSessionTypes.LiveSessionKey_Address);
					session.liveSessionInterface.createLiveChatWithReason(createLiveChatInfo.code, createLiveChatInfo.message, createLiveChatInfo.result);
				}
				else
				{
					session.liveSessionInterface.createLiveChatWithReason(createLiveChatInfo.code, createLiveChatInfo.message, null);
					
				}
					
			}
						
		}
		else
		{
			if (status == HttpResponse.HTTPRESPONE_FAILURE)
			{
				// Transport failures use the codes 1, 2 and 3 for failure, timeout and unknown,
				// matching the HTTPRESPONE_* values in LiveSessionTypes. Any other non-OK status
				// keeps the code the new CreateLiveChatInfo starts with.
				createLiveChatInfo.code = 1;
			}
			else if (status == HttpResponse.HTTPRESPONE_TIMEOUT)
			{
				createLiveChatInfo.code = 2;
			}
			else if (status == HttpResponse.HTTPRESPONE_UNKNOWN)
			{
				createLiveChatInfo.code = 3;
			}					
			session.liveSessionInterface.createLiveChatWithReason(createLiveChatInfo.code, null, null);
		}
		
	}

}
