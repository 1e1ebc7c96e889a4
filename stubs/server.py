#!/usr/bin/env python3
"""Stand-in for the school server, which can't be had: a small working replacement.

It serves every call of the app's Network/Api over HTTP from the data file beside it (data.json),
each answer computed from the rows that match the request's parameters (school, standard, student,
exam) in the app's "responce"/"data" envelope, checks sign-in credentials, and serves the files
under uploads/ for download. Python 3's standard library only.

    python3 stubs/server.py [--host 127.0.0.1] [--port 8080]
"""
import argparse
import json
import mimetypes
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
UPLOADS = os.path.join(HERE, 'uploads')

# call -> (table, {request parameter: row field}, answers one object rather than a list)
CALLS = {
    'get_book_by_standard': ('books', {'standard': 'book_standard', 'school_id': 'school_id'}, False),
    'get_myclass_by_standard': ('myclass', {'standard': 'standard', 'school_id': 'school_id'}, False),
    'get_myschool': ('myschool', {'school_id': 'school_id'}, False),
    'school_teacher': ('teachers', {'school_id': 'school_id'}, False),
    'homework': ('homework', {'standard': 'standard', 'school_id': 'school_id'}, False),
    'get_student_behavior': ('behavior', {'student_id': 'student_id'}, False),
    'school_noticeboard': ('notices', {'school_id': 'school_id'}, False),
    'get_busgps_by_student': ('busgps', {'student_id': 'student_ids', 'school_id': 'school_id'}, False),
    'results': ('exams', {'standard': 'standard', 'school_id': 'school_id'}, False),
    'result_report': ('marks', {'student_id': 'student_id', 'exam_id': 'exam_id'}, False),
    'get_student_profile': ('students', {'student_id': 'student_id'}, True),
    'get_school_profile': ('schools', {'school_id': 'school_id'}, True),
    'get_fees': ('fees', {'student_id': 'student_id'}, False),
    'get_holidays': ('holidays', {'school_id': 'school_id'}, False),
    'get_exams': ('exam_timetable', {'standard': 'standard', 'school_id': 'school_id'}, False),
    'get_growth': ('growth', {'student_id': 'student_id'}, False),
    'get_notifications': ('notifications', {'student_id': 'student_id'}, False),
    'get_timetable': ('timetable', {'standard': 'standard', 'school_id': 'school_id'}, False),
    'get_quiz_subjects': ('quiz_subjects', {'standard': 'standard', 'school_id': 'school_id'}, False),
}


def load_data():
    with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
        return json.load(f)


def matches(row, params, fields):
    for param, field in fields.items():
        value = params.get(param)
        have = row.get(field)
        if value is None or not (have == value or (isinstance(have, list) and value in have)):
            return False
    return True


def public(row, base):
    """A row as the app sees it: no password, and files under uploads/ as full links."""
    out = {}
    for key, value in row.items():
        if key == 'password':
            continue
        if isinstance(value, str) and value.startswith('uploads/'):
            value = base + '/' + value
        out[key] = value
    return out


def answer(data, call, params, base):
    if call == 'login':
        user, password = params.get('username', ''), params.get('password', '')
        if not user or not password:
            return {'responce': False, 'error': 'Please enter username and password'}
        for student in data['students']:
            if student['username'] == user and student['password'] == password:
                return {'responce': True, 'data': public(student, base)}
        return {'responce': False, 'error': 'Invalid username or password'}
    if call not in CALLS:
        return None
    table, fields, single = CALLS[call]
    rows = [public(r, base) for r in data[table] if matches(r, params, fields)]
    if single:
        return {'responce': True, 'data': rows[0]} if rows else {'responce': False, 'error': 'No data found'}
    return {'responce': True, 'data': rows}


class Handler(BaseHTTPRequestHandler):
    def handle_request(self, body):
        url = urlparse(self.path)
        params = {k: v[0] for k, v in parse_qs(url.query).items()}
        params.update({k: v[0] for k, v in parse_qs(body).items()})
        path = unquote(url.path)
        if path.startswith('/uploads/'):
            return self.send_file(path[len('/uploads/'):])
        reply = None
        if path.startswith('/api/'):
            reply = answer(load_data(), path[len('/api/'):], params, 'http://' + self.headers.get('Host', ''))
        if reply is None:
            return self.send(404, b'{"responce":false,"error":"Unknown call"}', 'application/json')
        self.send(200, json.dumps(reply).encode('utf-8'), 'application/json')

    def send_file(self, name):
        path = os.path.realpath(os.path.join(UPLOADS, name))
        if not path.startswith(UPLOADS + os.sep) or not os.path.isfile(path):
            return self.send(404, b'Not found', 'text/plain')
        with open(path, 'rb') as f:
            self.send(200, f.read(), mimetypes.guess_type(path)[0] or 'application/octet-stream')

    def send(self, status, payload, content_type):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_GET(self):
        self.handle_request('')

    def do_POST(self):
        length = int(self.headers.get('Content-Length') or 0)
        self.handle_request(self.rfile.read(length).decode('utf-8'))


if __name__ == '__main__':
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--host', default='127.0.0.1')
    parser.add_argument('--port', type=int, default=8080)
    args = parser.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print('School server stand-in on http://%s:%d' % (args.host, args.port), flush=True)
    server.serve_forever()
