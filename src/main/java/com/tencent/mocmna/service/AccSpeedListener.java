package com.tencent.mocmna.service;

/*
 * Java form of AccSpeedListener.aidl (hand-written in the generated shape): the callback through
 * which AccSpeedService reports acceleration progress, results and match data to a bound client.
 */
public interface AccSpeedListener extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements AccSpeedListener {
        private static final java.lang.String DESCRIPTOR = "com.tencent.mocmna.service.AccSpeedListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Casts an IBinder object into this interface, generating a proxy if needed. */
        public static AccSpeedListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AccSpeedListener) {
                return (AccSpeedListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPingChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.onPingChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSpeedChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onSpeedChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSpeedFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onSpeedFailed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSpeedProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onSpeedProgress(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPvpStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPvpStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPvpStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onPvpStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPvpEffect: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onPvpEffect(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPvpCost: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onPvpCost(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAccTypeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.onAccTypeChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPvpInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    com.tencent.mocmna.service.entity.PvpInfoForExternal _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = com.tencent.mocmna.service.entity.PvpInfoForExternal.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onPvpInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements AccSpeedListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onPingChanged(int ping, int accType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ping);
                    _data.writeInt(accType);
                    mRemote.transact(Stub.TRANSACTION_onPingChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSpeedChanged(int code) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    mRemote.transact(Stub.TRANSACTION_onSpeedChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSpeedFailed(int code) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    mRemote.transact(Stub.TRANSACTION_onSpeedFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSpeedProgress(int progress) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(progress);
                    mRemote.transact(Stub.TRANSACTION_onSpeedProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPvpStart() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPvpStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPvpStatus(int status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_onPvpStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPvpEffect(java.lang.String effect) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(effect);
                    mRemote.transact(Stub.TRANSACTION_onPvpEffect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPvpCost(int cost) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cost);
                    mRemote.transact(Stub.TRANSACTION_onPvpCost, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAccTypeChanged(int code, int accType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeInt(accType);
                    mRemote.transact(Stub.TRANSACTION_onAccTypeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPvpInfo(com.tencent.mocmna.service.entity.PvpInfoForExternal info) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onPvpInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onPingChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onSpeedChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onSpeedFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onSpeedProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onPvpStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onPvpStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onPvpEffect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onPvpCost = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onAccTypeChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_onPvpInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    }

    public void onPingChanged(int ping, int accType) throws android.os.RemoteException;

    public void onSpeedChanged(int code) throws android.os.RemoteException;

    public void onSpeedFailed(int code) throws android.os.RemoteException;

    public void onSpeedProgress(int progress) throws android.os.RemoteException;

    public void onPvpStart() throws android.os.RemoteException;

    public void onPvpStatus(int status) throws android.os.RemoteException;

    public void onPvpEffect(java.lang.String effect) throws android.os.RemoteException;

    public void onPvpCost(int cost) throws android.os.RemoteException;

    public void onAccTypeChanged(int code, int accType) throws android.os.RemoteException;

    public void onPvpInfo(com.tencent.mocmna.service.entity.PvpInfoForExternal info) throws android.os.RemoteException;
}
