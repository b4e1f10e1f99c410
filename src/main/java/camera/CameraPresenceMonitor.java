package camera;

import callbacks.ErrorNotifier;

import identifiers.CameraIdentifier;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

import repository.CameraIdRepository;

/**
 * Camera-presence state: the cameras last known, the ids currently present and the listeners to
 * tell of changes. An observer adapter feeds it the camera ids reported by the camera source while
 * the monitor is active.
 */
public final class CameraPresenceMonitor {
    public final AtomicBoolean active = new AtomicBoolean(true);
    public ErrorNotifier errorNotifier;
    public CameraIdRepository repository;
    public List<CameraIdentifier> knownCameras = new ArrayList<>();
    public PrimaryCameraListener primaryListener;
    public final CopyOnWriteArrayList<CameraListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Told the added and the removed identifiers after each applied change. May be null.
     */
    public BiConsumer<Set<CameraIdentifier>, Set<CameraIdentifier>> changeCallback;

    /**
     * The ids of the cameras now present, in the order they were added.
     */
    public final Set<String> presentIds = new LinkedHashSet<>();

    public CameraPresenceMonitor(CameraIdRepository repository, ErrorNotifier errorNotifier) {
        this.repository = repository;
        this.errorNotifier = errorNotifier;
    }

    public void addCamera(String id) {
        synchronized (presentIds) {
            presentIds.add(id);
        }
    }

    public void removeCamera(String id) {
        synchronized (presentIds) {
            presentIds.remove(id);
        }
    }

    public void notifyCamerasChanged(Set added, Set removed) {
        BiConsumer<Set<CameraIdentifier>, Set<CameraIdentifier>> callback = changeCallback;
        if (callback != null) {
            callback.accept(added, removed);
        }
    }
}
