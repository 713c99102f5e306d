/*
 * Binder interface that lets a client call reconnect, sendMessage and isConnected on the session
 * service across processes. The stub unpacks incoming transactions by code and calls the local
 * implementation, while the proxy packs the same calls into parcels for a remote binder.
 * asInterface picks between the two, so callers only hold an ILiveSessionService. Each call sends
 * the descriptor token first and returns a boolean encoded as an int.
 */
package com.talmerex.live_session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILiveSessionService extends IInterface{
	public abstract class ILiveSessionServiceStub extends Binder implements ILiveSessionService {
		private static final String DESCRIPTOR = "com.talmerex.live_session.ILiveSessionService";
		/**
		 * Transaction codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. Proxy and
		 * stub must agree on them, so renumbering one side breaks every call.
		 */
		static final int TRANSACTION_sendMessage = 1;
        static final int TRANSACTION_reconnect = 2;
        static final int TRANSACTION_isConnected = 3;
        
        
        /**
         * Cast an IBinder object into an com.talmerex.live_session.ILiveSessionService
         * interface, generating a proxy if needed.
         */
        
        public static ILiveSessionService asInterface(IBinder obj) {
			if(obj == null) {
				return null;
				
			}
			// When the binder lives in this process, queryLocalInterface returns the stub itself
			// and calls skip parceling; otherwise a proxy wraps the remote binder.
			IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
			if(iInterface != null && iInterface instanceof ILiveSessionService) {
				return (ILiveSessionService)iInterface;
				
			}
        	
			return new ILiveSessionServiceProxy(obj);
		}
		
		public ILiveSessionServiceStub() {
			// Registering the descriptor here is what lets queryLocalInterface find this object in
			// asInterface.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {

			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_sendMessage:
			{
				// enforceInterface checks the token the proxy wrote with writeInterfaceToken, so a
				// parcel meant for another interface is rejected before its payload is read.
				data.enforceInterface(DESCRIPTOR);
                byte[] arg0 = data.createByteArray();				
				boolean result = sendMessage(arg0);
				reply.writeNoException();
                // Booleans travel as 1 or 0, and the proxy turns any non-zero int back into true.
                reply.writeInt((result ? 1 : 0));
                return true;
			}
			case TRANSACTION_reconnect:
			{
				data.enforceInterface(DESCRIPTOR);
				boolean result = reconnect();
				reply.writeNoException();
                reply.writeInt((result?1:0));
                return true;
			}
			case TRANSACTION_isConnected:
			{
				data.enforceInterface(DESCRIPTOR);
				boolean result = isConnected();
				reply.writeNoException();
				reply.writeInt((result?1:0));
				return true;
			}
		
			}
			
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
			
		}
		
		private static class ILiveSessionServiceProxy implements ILiveSessionService {

			private IBinder remote;
			ILiveSessionServiceProxy(IBinder remote){
				this.remote = remote;
				
			}
			
			
			@Override
			public boolean reconnect() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(ILiveSessionServiceStub.TRANSACTION_reconnect, _data, _reply, 0);
					// readException rethrows any exception the remote side wrote into the reply,
					// before the result is read.
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					// Both parcels come from a shared pool and are recycled in finally, so a
					// failed transact does not leak them.
					_reply.recycle();
					_data.recycle();
				}
				
				return _result;
			}

			@Override
			public boolean sendMessage(byte[] data) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(data);
					remote.transact(ILiveSessionServiceStub.TRANSACTION_sendMessage, _data, _reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
					
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				
				return _result;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}


			@Override
			public boolean isConnected() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(ILiveSessionServiceStub.TRANSACTION_isConnected, _data, _reply, 0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				
				return _result;
			}

			public String getInterfaceDescriptor() {
			return DESCRIPTOR;
			}
		}
	}
	
	  public boolean reconnect() throws RemoteException; 
	  public boolean sendMessage(byte[] msg) throws RemoteException;
	  public boolean isConnected() throws RemoteException;
}
