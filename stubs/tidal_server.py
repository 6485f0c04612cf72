#!/usr/bin/env python3
"""Stand-in for the TIDAL web API and the iHeartRadio login service, which these machines can't reach.

Serves, from catalogue.json beside it, the URLs that the app's TIDAL client and login clients build,
once the system property doss.server points the app here:
  python3 stubs/tidal_server.py [PORT]     (PORT 0, the default, picks a free one)
It prints "listening on PORT", then one line per request ("METHOD PATH STATUS").
"""
import hashlib
import json
import os
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'catalogue.json')))
PICTURE = open(os.path.join(HERE, 'placeholder.png'), 'rb').read()
ARTISTS = {a['id']: a for a in DATA['artists']}
ALBUMS = {a['id']: a for a in DATA['albums']}
TRACKS = {t['id']: t for t in DATA['tracks']}
PLAYLISTS = {p['uuid']: p for p in DATA['playlists']}
USERS = {u['id']: u for u in DATA['users']}
SESSIONS = {}  # sessionId -> user id, given out at login


def artist_json(artist):
    return {'id': artist['id'], 'name': artist['name'], 'picture': artist['picture'],
            'url': 'http://www.tidal.com/artist/%d' % artist['id']}


def album_tracks(album_id):
    return [t for t in DATA['tracks'] if t['album'] == album_id]


def album_json(album):
    artist = ARTISTS[album['artist']]
    tracks = album_tracks(album['id'])
    return {'id': album['id'], 'title': album['title'], 'type': 'ALBUM', 'cover': album['cover'],
            'releaseDate': album['releaseDate'], 'numberOfTracks': len(tracks), 'numberOfVolumes': 1,
            'duration': sum(t['duration'] for t in tracks), 'allowStreaming': True, 'streamReady': True,
            'url': 'http://www.tidal.com/album/%d' % album['id'],
            'artist': {'id': artist['id'], 'name': artist['name'], 'type': 'MAIN'}}


def track_json(track):
    album = ALBUMS[track['album']]
    artist = ARTISTS[album['artist']]
    return {'id': track['id'], 'title': track['title'], 'duration': track['duration'],
            'trackNumber': track['trackNumber'], 'volumeNumber': 1, 'allowStreaming': True, 'streamReady': True,
            'url': 'http://www.tidal.com/track/%d' % track['id'],
            'artist': {'id': artist['id'], 'name': artist['name'], 'type': 'MAIN'},
            'album': {'id': album['id'], 'title': album['title'], 'cover': album['cover']}}


def playlist_json(playlist):
    return {'uuid': playlist['uuid'], 'title': playlist['title'], 'type': playlist['type'],
            'creator': {'id': playlist['creator']}, 'numberOfTracks': len(playlist['tracks']),
            'duration': sum(TRACKS[t]['duration'] for t in playlist['tracks']), 'publicPlaylist': False,
            'description': '', 'created': '2015-01-01', 'lastUpdated': '2015-01-01',
            'image': '4d5e6f70-0000-4000-8000-' + hashlib.md5(playlist['uuid'].encode()).hexdigest()[:12],
            'url': 'http://www.tidal.com/playlist/' + playlist['uuid']}


RENDER = {'tracks': (TRACKS, track_json), 'albums': (ALBUMS, album_json),
          'artists': (ARTISTS, artist_json), 'playlists': (PLAYLISTS, playlist_json)}


def render(kind, ids):
    table, to_json = RENDER[kind]
    return [to_json(table[i]) for i in ids if i in table]


def page(items, query):
    offset = int(query.get('offset', ['0'])[0])
    limit = int(query.get('limit', ['50'])[0])
    return {'offset': offset, 'limit': limit, 'totalNumberOfItems': len(items), 'items': items[offset:offset + limit]}


def category_json(category):
    json_ = {'name': category['name'], 'path': category['path'], 'hasVideos': False, 'hasArtists': False}
    for kind in ('tracks', 'albums', 'playlists'):
        json_['has' + kind.capitalize()] = bool(category[kind])
    if 'image' in category:
        json_['image'] = category['image']
    return json_


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        pass

    def reply(self, status, body=None, content_type='application/json'):
        data = body if isinstance(body, bytes) else json.dumps(body).encode() if body is not None else b''
        etag = '"%s"' % hashlib.sha1(data).hexdigest()
        if self.command == 'GET' and status == 200 and self.headers.get('If-None-Match') == etag:
            status, data = 304, b''
        self.send_response(status)
        if self.command == 'GET':
            self.send_header('ETag', etag)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)
        print('%s %s %d' % (self.command, self.path, status), flush=True)

    def form(self):
        length = int(self.headers.get('Content-Length') or 0)
        return parse_qs(self.rfile.read(length).decode()) if length else {}

    def user_of(self, query, form=None):
        session = (query.get('sessionId') or (form or {}).get('sessionId') or [''])[0]
        return SESSIONS.get(session)

    def do_GET(self):
        self.route('GET', {})

    def do_POST(self):
        self.route('POST', self.form())

    def do_DELETE(self):
        self.route('DELETE', {})

    def route(self, method, form):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        parts = [p for p in url.path.split('/') if p]
        if parts[:1] == ['images'] and method == 'GET':
            return self.reply(200, PICTURE, 'image/png')
        if parts[:3] == ['api', 'v1', 'account']:
            return self.iheart(parts[3:], form)
        if parts[:1] != ['v1']:
            return self.reply(404, {'status': 404})
        status, body = self.tidal(method, parts[1:], query, form)
        self.reply(status, body)

    def iheart(self, parts, form):
        if parts == ['firstrun']:
            return self.reply(200, {})
        account = (form.get('account') or [''])[0]
        password = (form.get('password') or [''])[0]
        if parts == ['login'] and {'account': account, 'password': password} in DATA['iheartradio']:
            return self.reply(200, {'sessionId': uuid.uuid4().hex})
        self.reply(401, {'status': 401})

    def tidal(self, method, parts, query, form):
        n = len(parts)
        if method == 'POST' and parts == ['login', 'username']:
            for user in DATA['users']:
                if [user['username']] == form.get('username') and [user['password']] == form.get('password'):
                    session = uuid.uuid4().hex
                    SESSIONS[session] = user['id']
                    return 200, {'userId': user['id'], 'sessionId': session, 'countryCode': 'US'}
            return 401, {'status': 401, 'userMessage': 'Invalid username or password'}
        if method == 'GET' and n == 2 and parts[0] == 'search' and parts[1] in RENDER:
            text = query.get('query', [''])[0].lower()
            table, to_json = RENDER[parts[1]]
            return 200, page([to_json(v) for v in table.values()
                              if text in v.get('title', v.get('name', '')).lower()], query)
        if parts[:1] and parts[0] in DATA['categories']:
            groups = DATA['categories'][parts[0]]
            if method == 'GET' and n == 1:
                return 200, [category_json(c) for c in groups]
            category = next((c for c in groups if n == 3 and c['path'] == parts[1]), None)
            if method == 'GET' and category is not None and parts[2] in ('tracks', 'albums', 'playlists'):
                return 200, page(render(parts[2], category[parts[2]]), query)
        if method == 'GET' and n == 3 and parts[0] == 'albums' and parts[2] == 'tracks' and parts[1].isdigit():
            if int(parts[1]) in ALBUMS:
                return 200, page([track_json(t) for t in album_tracks(int(parts[1]))], query)
        if method == 'GET' and n == 3 and parts[0] == 'artists' and parts[2] == 'albums' and parts[1].isdigit():
            if int(parts[1]) in ARTISTS:
                return 200, page([album_json(a) for a in DATA['albums'] if a['artist'] == int(parts[1])], query)
        if parts[:1] == ['users'] and n >= 3 and parts[1].isdigit():
            return self.user(method, int(parts[1]), parts[2:], query, form)
        if parts[:1] == ['playlists'] and n >= 3 and parts[1] in PLAYLISTS and parts[2] == 'tracks':
            return self.playlist(method, PLAYLISTS[parts[1]], parts[3:], query, form)
        return 404, {'status': 404}

    def user(self, method, user_id, parts, query, form):
        if user_id not in USERS or self.user_of(query, form) != user_id:
            return 401, {'status': 401, 'userMessage': 'Session is not valid'}
        favorites = USERS[user_id]['favorites']
        if method == 'GET' and parts == ['playlists']:
            return 200, page(render('playlists', [p['uuid'] for p in DATA['playlists'] if p['creator'] == user_id]), query)
        if parts[:1] != ['favorites'] or len(parts) < 2 or parts[1] not in favorites:
            return 404, {'status': 404}
        kind = parts[1]
        convert = str if kind == 'playlists' else int
        if method == 'GET' and len(parts) == 2:
            return 200, page([{'created': '2015-01-01', 'item': item} for item in render(kind, favorites[kind])], query)
        if method == 'POST' and len(parts) == 2:
            values = [v for key, vs in form.items() if key not in ('sessionId', 'token', 'countryCode') for v in vs]
            for value in ','.join(values).split(','):
                if value and convert(value) in RENDER[kind][0] and convert(value) not in favorites[kind]:
                    favorites[kind].append(convert(value))
            return 200, {}
        if method == 'DELETE' and len(parts) == 3 and convert(parts[2]) in favorites[kind]:
            favorites[kind].remove(convert(parts[2]))
            return 200, {}
        return 404, {'status': 404}

    def playlist(self, method, playlist, parts, query, form):
        if method == 'GET' and not parts:
            return 200, page(render('tracks', playlist['tracks']), query)
        if self.user_of(query, form) != playlist['creator']:
            return 401, {'status': 401, 'userMessage': 'Session is not valid'}
        if method == 'POST' and not parts:
            index = int(form.get('toIndex', [str(len(playlist['tracks']))])[0])
            ids = [int(t) for t in form.get('trackIds', [''])[0].split(',') if t.isdigit() and int(t) in TRACKS]
            playlist['tracks'][index:index] = ids
            return 200, {'lastUpdated': '2015-01-01'}
        if method == 'DELETE' and len(parts) == 1 and parts[0].isdigit() and int(parts[0]) < len(playlist['tracks']):
            del playlist['tracks'][int(parts[0])]
            return 200, {}
        return 404, {'status': 404}


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print('listening on %d' % server.server_address[1], flush=True)
    server.serve_forever()
