// Input for project/artifactList: a project's artifacts, deprecated ones hidden, sorted by size;
// a signed-in user without the admin role. Drop user and roles to see it as nobody signed in,
// or add 'ROLE_ADMIN' to roles to see the admin buttons.
def project = [id: 7, name: 'Birds', description: 'Bird sightings, *checked* by volunteers.']
[
    model: [
        projectInstance: project,
        artifacts: [
            [id: 11, project: project, name: 'birds-2014.csv', fileSize: 52428800, summary: 'Sightings <2014>',
             dateCreated: Date.parse('yyyy-MM-dd HH:mm:ss', '2014-12-09 04:42:02'), downloadCount: 42],
            [id: 13, project: project, name: 'birds & bats.zip', fileSize: 3221225472, summary: 'Both',
             dateCreated: Date.parse('yyyy-MM-dd HH:mm:ss', '2014-06-01 12:00:00'), downloadCount: null]
        ]
    ],
    params: [sort: 'fileSize', order: 'desc'],
    actionName: 'artifactList',
    user: 'jane@example.org',
    roles: []
]
