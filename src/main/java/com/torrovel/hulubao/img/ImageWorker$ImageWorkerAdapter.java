package com.torrovel.hulubao.img;

public abstract class ImageWorker$ImageWorkerAdapter {
}
